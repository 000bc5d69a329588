/*
 * Runs a Continuation on the executor and mirrors the task it returns into completion. addListener
 * posts TaskRunnable4 kind 3, which applies the continuation to the source result. That runnable
 * then registers this relay as value, failure and cancel listener of the returned task, so
 * onValue, onFailure and onCanceled copy its outcome into completion.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ContinuationRelay<TResult, TContinuationResult> implements CancelableTask, ValueListener,
        FailureListener, CancelListener {
    private final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    private final CompletableTask<TContinuationResult> completion;

    public ContinuationRelay(Executor executor, Continuation<TResult, TContinuationResult> continuation,
                             CompletableTask<TContinuationResult> completion) {
        this.executor = executor;
        this.continuation = continuation;
        this.completion = completion;
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addListener(Task task) {
        executor.execute(new TaskRunnable4(this, task, 3));
    }

    @Override
    public final void onValue(Object tContinuationResult) {
        completion.setResult((TContinuationResult) tContinuationResult);
    }

    @Override
    public final void onFailure(Exception e) {
        completion.setException(e);
    }

    @Override
    public final void onCanceled() {
        completion.setCanceled();
    }
}
