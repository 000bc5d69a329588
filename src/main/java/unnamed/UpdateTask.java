package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Kind 2: the update step of a cached data store. It runs once the initialization it waited for
 * is done: a failed initialization fails the update, otherwise the transform is applied to the
 * store on the given executor.
 */
public final class UpdateTask implements Loader2 {
    private final CachedDataStore store;
    private final ListenableFuture<?> initialization;
    private final FailureMapper transform;
    private final Executor executor;
    private final int kind;

    public UpdateTask(CachedDataStore store, ListenableFuture<?> initialization,
            FailureMapper transform, Executor executor, int kind) {
        this.store = store;
        this.initialization = initialization;
        this.transform = transform;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public ListenableFuture call() throws Throwable {
        try {
            // Runs only after initialization has finished, and a failed initialization ends the
            // update here.
            FutureUtils.getDone(initialization);
        } catch (ExecutionException e) {
            // Unwrapped so the update fails with the initialization's own exception, not
            // ExecutionException.
            throw e.getCause();
        }
        return store.storage.update(transform, executor);
    }
}
