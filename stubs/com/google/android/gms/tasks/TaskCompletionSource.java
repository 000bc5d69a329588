/* Stand-in for Play services Tasks (com.google.android.gms.tasks): a working task runtime, no Play services needed. */
package com.google.android.gms.tasks;

/** Completes its task with a result, an exception or, through its token, a cancellation. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {}

    public TaskCompletionSource(CancellationToken token) {
        token.onCanceledRequested(this::trySetCanceled);
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            // Completing an already complete task gives a plain IllegalStateException here. The
            // library throws its DuplicateTaskCompletionException, which is a subclass of it.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        return task.complete(null, e, false);
    }

    boolean trySetCanceled() {
        return task.complete(null, null, true);
    }

    void completeFrom(Task<TResult> done) {
        if (done.isCanceled()) {
            trySetCanceled();
        } else if (done.isSuccessful()) {
            trySetResult(done.getResult());
        } else {
            trySetException(done.getException());
        }
    }
}
