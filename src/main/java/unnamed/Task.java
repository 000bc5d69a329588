package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * <h3>Listeners</h3>
 * <p>{@link ResultListener}, {@link ValueListener}, {@link FailureListener} and
 * {@link CancelListener} can be registered on the task in order to invoke callback methods
 * when the task completes, succeeds, fails or is canceled.
 */

public abstract class Task<TResult> {
    public abstract void addOnFailureListener(FailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(ValueListener<? super TResult> listener);

    /**
     * These default bodies throw a NullPointerException, so subclasses must override every
     * overload they support.
     */
    public Task<TResult> addOnCanceledListener(CancelListener cancelListener) {
        throw null;
    }

    public void addOnCanceledListener(Executor executor, CancelListener cancelListener) {
        throw null;
    }

    public abstract void addOnFailureListener(Executor executor, FailureListener listener);

    public void addOnCompleteListener(Executor executor,
                                      ResultListener<TResult> listener) {
        throw null;
    }

    public void addOnCompleteListener(ResultListener<TResult> listener) {
        throw null;
    }

    /** Same as addOnCompleteListener(listener). */
    public void addResultListener(ResultListener<TResult> listener) {
        addOnCompleteListener(listener);
    }

    public void addOnCompleteListener(Activity activity,
                                      ResultListener<TResult> listener) {
        throw null;
    }

    public abstract void addOnSuccessListener(Executor executor, ValueListener<? super TResult> listener);

    /** The listener runs on the main thread as with addOnSuccessListener(listener); the activity is not kept. */
    public Task<TResult> addOnSuccessListener(Activity activity, ValueListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    /**
     * Null expectations apply: a failed task must return a non-null exception here.
     */
    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isComplete();

    /**
     * False for both failure and cancellation; cancellation is read separately.
     */
    public abstract boolean isSuccessful();

    /**
     * Throws unless overridden by a subclass.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        throw null;
    }
}
