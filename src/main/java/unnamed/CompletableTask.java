/*
 * All completion state is guarded by lock: complete becomes true once, through setResult,
 * setException or setCanceled, and pending collects the listener runs queued until then. Each
 * listener method wraps its callback in a Delivery that checks the outcome, and whenComplete
 * either queues it or, once the task is complete, runs it at once on its executor. After
 * completion, finish drains the queue outside the lock. continueWith builds a follow-on task from
 * these same hooks.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task completed once by its owner, with a result (setResult), a failure (setException) or by
 * cancellation (setCanceled). Listeners added before completion run once it completes; those
 * added later run at once. Listeners without an executor run on the main thread.
 */
public class CompletableTask<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    /**
     * Set to null by finish; nothing is added afterwards because whenComplete queues only while
     * complete is false, and complete never turns false again.
     */
    private List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    /** Set once the task was canceled; cancelled is the same flag under its other name. */
    public volatile boolean canceled;
    public volatile boolean cancelled;
    private TResult result;
    private Exception exception;

    public CompletableTask() {
    }

    private interface Delivery<T> {
        void deliver(CompletableTask<T> task);
    }

    /** Runs delivery on executor once this task is complete. */
    private void whenComplete(Executor executor, Delivery<TResult> delivery) {
        // The executor is called only when the run fires, and finish fires queued runs in the
        // order they were added.
        Runnable run = () -> executor.execute(() -> delivery.deliver(this));
        synchronized (lock) {
            if (!complete) {
                pending.add(run);
                return;
            }
        }
        // Runs outside the lock, so listener code and executors never hold it.
        run.run();
    }

    private void finish() {
        List<Runnable> toRun;
        synchronized (lock) {
            // Swaps the list out under the lock and runs it afterwards, so listener code never
            // holds the lock.
            toRun = pending;
            pending = null;
        }
        for (Runnable run : toRun) {
            run.run();
        }
    }

    public final void setResult(TResult value) {
        synchronized (lock) {
            // A second completion through setResult or setException fails here through checkState.
            Checks.checkState(!complete, "Task is already complete");
            complete = true;
            result = value;
        }
        finish();
    }

    public final void setException(Exception e) {
        Checks.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            Checks.checkState(!complete, "Task is already complete");
            complete = true;
            exception = e;
        }
        finish();
    }

    public final boolean setCanceled() {
        // Unlike the other setters, cancelling a completed task is not an error: it returns false
        // and changes nothing.
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
            cancelled = true;
        }
        finish();
        return true;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** The result; fails while pending, when canceled, and (wrapping the cause) when failed. */
    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // Calling this before completion fails through checkState.
            Checks.checkState(complete, "Task is not yet complete");
            if (canceled) {
                throw new java.util.concurrent.CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                // The stored failure is wrapped, not rethrown directly.
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public final Task<TResult> addOnSuccessListener(ValueListener<? super TResult> listener) {
        addOnSuccessListener(TaskExecutors.mainThreadExecutor, listener);
        return this;
    }

    @Override
    public final void addOnSuccessListener(Executor executor, ValueListener<? super TResult> listener) {
        whenComplete(executor, task -> {
            if (task.isSuccessful()) {
                listener.onValue(task.getResult());
            }
        });
    }

    @Override
    public final void addOnFailureListener(FailureListener listener) {
        addOnFailureListener(TaskExecutors.mainThreadExecutor, listener);
    }

    @Override
    public final void addOnFailureListener(Executor executor, FailureListener listener) {
        whenComplete(executor, task -> {
            // Runs only when an exception was set; cancellation is excluded here and reported only
            // to canceled listeners.
            if (!task.isSuccessful() && !task.canceled) {
                listener.onFailure(task.getException());
            }
        });
    }

    @Override
    public final Task<TResult> addOnCanceledListener(CancelListener listener) {
        addOnCanceledListener(TaskExecutors.mainThreadExecutor, listener);
        return this;
    }

    @Override
    public final void addOnCanceledListener(Executor executor, CancelListener listener) {
        whenComplete(executor, task -> {
            if (task.canceled) {
                listener.onCanceled();
            }
        });
    }

    @Override
    public final void addOnCompleteListener(Executor executor, ResultListener<TResult> listener) {
        whenComplete(executor, listener::onResult);
    }

    @Override
    public final void addOnCompleteListener(ResultListener<TResult> listener) {
        addOnCompleteListener(TaskExecutors.mainThreadExecutor, listener);
    }

    @Override
    public final void addOnCompleteListener(Activity activity, ResultListener<TResult> listener) {
        addOnCompleteListener(TaskExecutors.mainThreadExecutor, listener);
    }

    /** A task of continuation applied to this task's result; failures and cancellation pass on. */
    @Override
    public final <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        // The continuation returns a task, and next completes with that task's outcome.
        TaskImpl<R> next = new TaskImpl<>();
        // Runs the continuation on the main thread executor once this task is complete.
        whenComplete(TaskExecutors.mainThreadExecutor, task -> {
            if (task.canceled) {
                next.setCanceled();
                return;
            }
            if (task.exception != null) {
                next.setException(task.exception);
                return;
            }
            Task<R> chained;
            try {
                chained = continuation.apply(task.result);
            } catch (TaskExecutionException e) {
                // A wrapped failure is unwrapped to its cause when that cause is an Exception, and
                // is otherwise kept as is.
                next.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                return;
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            // A continuation that returns null fails next with a NullPointerException.
            if (chained == null) {
                next.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            // Forwards the chained task's result, failure or cancellation to next.
            chained.addOnSuccessListener(DirectExecutor2.INSTANCE, next::setResult);
            chained.addOnFailureListener(DirectExecutor2.INSTANCE, next::setException);
            chained.addOnCanceledListener(DirectExecutor2.INSTANCE, next::setCanceled);
        });
        return next;
    }
}
