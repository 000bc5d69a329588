/*
 * Adapts a Play services task to the program's own Task type by forwarding every query and
 * listener to the wrapped task. Listener types are bridged with method references, so each
 * registration reaches the wrapped task directly and nothing is stored here. Complete listeners
 * receive the adapter itself rather than the Play services task, so their code reads the result
 * through the same Task methods the rest of the program uses.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

/** A Play services task seen as a {@link Task}; f() is isComplete, i() adds a complete listener. */
public final class TaskAdapter<T> extends Task<T> {
    private final com.google.android.gms.tasks.Task<T> task;

    public TaskAdapter(com.google.android.gms.tasks.Task<T> task) {
        this.task = task;
    }

    public boolean f() {
        return isComplete();
    }

    public void i(Activity activity, ResultListener<T> listener) {
        addOnCompleteListener(activity, listener);
    }

    @Override
    public void addOnFailureListener(FailureListener listener) {
        task.addOnFailureListener(listener::onFailure);
    }

    @Override
    public void addOnFailureListener(Executor executor, FailureListener listener) {
        task.addOnFailureListener(executor, listener::onFailure);
    }

    @Override
    public Task<T> addOnSuccessListener(ValueListener<? super T> listener) {
        task.addOnSuccessListener(listener::onValue);
        // Only this overload and the canceled one without an executor return the adapter for
        // chaining; the others return nothing.
        return this;
    }

    @Override
    public void addOnSuccessListener(Executor executor, ValueListener<? super T> listener) {
        task.addOnSuccessListener(executor, listener::onValue);
    }

    @Override
    public Task<T> addOnCanceledListener(CancelListener listener) {
        task.addOnCanceledListener(listener::onCanceled);
        return this;
    }

    @Override
    public void addOnCanceledListener(Executor executor, CancelListener listener) {
        task.addOnCanceledListener(executor, listener::onCanceled);
    }

    @Override
    public void addOnCompleteListener(ResultListener<T> listener) {
        // Handing over this rather than done keeps the listener on the program's Task type; its
        // getResult and isSuccessful still read the wrapped task.
        task.addOnCompleteListener(done -> listener.onResult(this));
    }

    @Override
    public void addOnCompleteListener(Executor executor, ResultListener<T> listener) {
        task.addOnCompleteListener(executor, done -> listener.onResult(this));
    }

    /** Runs the listener on the main thread unless the activity is finishing by then. */
    @Override
    public void addOnCompleteListener(Activity activity, ResultListener<T> listener) {
        task.addOnCompleteListener(done -> {
            // The activity is checked when the task completes, not when the listener is added, so
            // an activity that has finished in the meantime gets no callback.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                listener.onResult(this);
            }
        });
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public T getResult() {
        return task.getResult();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
