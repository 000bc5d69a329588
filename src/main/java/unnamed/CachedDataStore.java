/*
 * Wraps a FileDataStore and gates reads and updates behind a one-time initialization that runs the
 * registered initializers. get() reads straight from the store once the init future is done, and
 * otherwise chains after it inside a trace scope. update() submits two tasks in order to one
 * SerialExecutor: first one that returns the initialization future, then the UpdateTask.
 * Initializers are queued in initTasks under lock until InitializeAction takes them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CachedDataStore<T> {
    private final ead<String> nameFuture;
    public final String name;
    public final Tracing diagnostics;
    public final DataStore<T> storage;
    public final SequencedLoader<Void> readFuture;
    public final Object lock = new Object();
    private final SerialExecutor serialExecutor;
    /**
     * Runs InitializeAction on the direct executor; get() checks its resultFuture to decide
     * whether initialization can be skipped.
     */
    private final SequencedLoader<?> initTask = new SequencedLoader<>(new InitializeAction(this), DirectExecutor2.INSTANCE);
    /**
     * Guarded by lock; InitializeAction swaps this list out the first time it runs.
     */
    public List<FailureMapper<PatternListener, ?>> initTasks = new ArrayList<>();

    public CachedDataStore(DataStore<T> storage, ead<String> nameFuture) {
        this.storage = storage;
        this.nameFuture = nameFuture;
        // Casts storage to FileDataStore, so any other DataStore implementation fails here with a
        // ClassCastException.
        this.name = ((FileDataStore) storage).name;
        this.readFuture = new SequencedLoader<>(new AsyncTaskWrapper(((FileDataStore) storage), 0), DirectExecutor2.INSTANCE);
        this.serialExecutor = SerialExecutor.create();
        this.diagnostics = Tracing.create();
        // Registered first, so InitializeAction invokes it before any initializer added later.
        addInitializer(new TaskCallback(this, 7));
    }

    public final ListenableFuture<T> get() {
        ListenableFuture result;
        if (initTask.resultFuture.isDone()) {
            // Once initialization has finished, reads skip the trace scope and go straight to the
            // file store.
            result = ((FileDataStore<T>) storage).get();
        } else {
            final TraceScope traceScope = Tracing.traceScope("Get " + name);
            try {
                result = Transforms.transformAsync(initTask.fetchNext(),
                        CallbackWrappers.wrap(new TaskCallback(this, 8)), DirectExecutor2.INSTANCE);
                traceScope.attach(result);
            } catch (Throwable e) {
                try {
                    // Close failures are swallowed so the exception from building the future is
                    // the one rethrown.
                    traceScope.close();
                } catch (Throwable ignored) {
                }
                throw e;
            }
            traceScope.close();
        }
        FutureUtils.requireFuture(nameFuture);
        return FutureUtils.requireFuture(result);
    }

    public final ListenableFuture<Void> update(UpdateFunction<? super T, T> transform, Executor executor) {
        final FailureMapper<? super T, T> func = CallbackWrappers.wrap(new TaskCallback(transform, 9));
        final TraceScope traceScope = Tracing.traceScope("Update " + name);
        ListenableFuture result;
        try {
            final ListenableFuture<?> lastState = initTask.fetchNext();
            serialExecutor.submit(new AsyncTaskWrapper(lastState, 3), DirectExecutor2.INSTANCE);
            result = serialExecutor.submit(
                    CallbackWrappers.wrapAsyncCallable(new UpdateTask(this, lastState, func, executor, 2)),
                    DirectExecutor2.INSTANCE);
            // Link the still pending initialization with the update result.
            if (!lastState.isDone()) {
                // An already finished update is mirrored into the pending init future at once;
                // otherwise one link is added as a listener to both futures.
                if (result.isDone()) {
                    FutureUtils.mirror(result, lastState);
                } else {
                    CompletionLink link = new CompletionLink(result, lastState, 0);
                    result.addListener(link, DirectExecutor2.INSTANCE);
                    lastState.addListener(link, DirectExecutor2.INSTANCE);
                }
            }
            FutureUtils.requireFuture(nameFuture);
            traceScope.attach(result);
        } catch (Throwable e) {
            try {
                traceScope.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        traceScope.close();
        return result;
    }

    /** The store's migrations run as one of its initializers, before the first read or update. */
    public final void setMigrationHandler(MigrationHandler<?> handler) {
        // The handler's result is cast to ListenableFuture, so this initializer yields whatever
        // future the handler returns.
        addInitializer(input -> (ListenableFuture) handler.a(input));
    }

    public final void addInitializer(FailureMapper<PatternListener, ?> initializer) {
        synchronized (lock) {
            initTasks.add(initializer);
        }
    }
}
