/*
 * Runs a CachedDataStore's registered initializers. Under the store's lock it takes the pending
 * list and leaves an empty one in its place. It then invokes each initializer with a
 * PatternListener bound to the store and collects the returned futures. Their combined future
 * continues into a DeferredTask, all traced under an "Initialize" scope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InitializeAction implements Loader2<Object> {
    public final CachedDataStore store;
    public List<FailureMapper<PatternListener, ?>> initializers;

    public InitializeAction(CachedDataStore store) {
        this.store = store;
    }

    @Override
    public final ListenableFuture<Object> call() throws Throwable {
        final TraceScope init = Tracing.traceScope("Initialize " + store.name);
        ListenableFuture result;
        try {
            synchronized (store.lock) {
                // The null check keeps the list taken on the first call, so a repeated call reruns
                // those initializers instead of the empty replacement.
                if (initializers == null) {
                    initializers = store.initTasks;
                    store.initTasks = Collections.emptyList();
                }
            }
            List<ListenableFuture<?>> futures = new ArrayList<>(initializers.size());
            final PatternListener listener = new PatternListener(store);
            for (FailureMapper<PatternListener, ?> initializer : initializers) {
                try {
                    futures.add(initializer.map(listener));
                } catch (Exception e) {
                    futures.add(FutureUtils.immediateFailedFuture(e));
                }
            }

            result = FutureUtils.allAsList(futures).transform(unused -> new DeferredTask(this, 3).call(),
                    DirectExecutor2.INSTANCE);
            init.attach(result);
        } catch (Throwable e) {
            try {
                init.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        init.close();
        return result;
    }
}
