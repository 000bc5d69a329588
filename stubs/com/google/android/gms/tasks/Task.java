/* Stand-in for Play services Tasks (com.google.android.gms.tasks): a working task runtime, no Play services needed. */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** The result of an asynchronous operation; listeners without an executor run on the main thread. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation) {
        return onSuccessTask(TaskExecutors.MAIN_THREAD, continuation);
    }

    /** A task that completes as the task the continuation makes from this task's result. */
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<TResult, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        addOnCompleteListener(executor, task -> {
            if (task.isCanceled()) {
                next.trySetCanceled();
            } else if (!task.isSuccessful()) {
                next.trySetException(task.getException());
            } else {
                try {
                    Task<R> made = continuation.then(task.getResult());
                    if (made == null) {
                        next.trySetException(new NullPointerException("Continuation returned null"));
                    } else {
                        made.addOnCompleteListener(Runnable::run, done -> next.completeFrom(done));
                    }
                } catch (Exception e) {
                    // Any exception from the continuation fails the new task as it is. The library
                    // instead cancels the new task on a CancellationException, and unwraps a
                    // RuntimeExecutionException to its cause.
                    next.trySetException(e);
                }
            }
        });
        return next.getTask();
    }

    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        return continueWith(TaskExecutors.MAIN_THREAD, continuation);
    }

    public <R> Task<R> continueWith(Executor executor, Continuation<TResult, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        addOnCompleteListener(executor, task -> {
            try {
                // A thrown exception fails the new task as it is. The library unwraps a
                // RuntimeExecutionException to its cause. So a continuation that calls getResult()
                // on a failed task fails here with the wrapper, not the task's own exception.
                next.trySetResult(continuation.then(task));
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next.getTask();
    }
}
