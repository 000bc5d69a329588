package unnamed;

import java.util.concurrent.Executor;

/**
 * Hands the outcome of a completed {@link Task} to the continuation on the given executor.
 * Cancellation is not supported.
 *
 * @param <TResult> Return type for the delivered task
 * @param <TContinuationResult> Result type of the continuation task.
 */
public final class ContinuationDispatcher<TResult, TContinuationResult> implements CancelableTask<TResult> {
    private final Executor executor;
    public final CompletableTask<TContinuationResult> continuation;

    /**
     * The continuation is taken raw and assigned unchecked to the typed field.
     */
    public ContinuationDispatcher(Executor executor, CompletableTask continuation) {
        this.executor = executor;
        this.continuation = continuation;
    }

    @Override
    public final void cancel() {
        // Dispatch of a continuation cannot be withdrawn once registered.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addListener(Task<TResult> task) {
        // The dispatch is posted on every call regardless of outcome, so the runnable must handle
        // success, failure and cancellation itself.
        executor.execute(() -> {
            if (task.isSuccessful()) {
                continuation.setResult((TContinuationResult) task.getResult());
            } else if (task.getException() != null) {
                continuation.setException(task.getException());
            } else {
                continuation.setCanceled();
            }
        });
    }
}
