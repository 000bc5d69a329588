/*
 * Delivers one outcome of a task to a single stored listener on an executor, with kind choosing
 * which outcome. Kind 0 hands over the whole task and kind 1 reacts to cancellation. Kind 2
 * handles a failed task, and any other kind hands over the result of a success. addListener checks
 * the listener under lock before posting, and the posted runnable checks it again under the same
 * lock, so a cancel in between suppresses the callback.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerRelay<TResult> implements CancelableTask<TResult> {
    private final Executor executor;
    public final Object lock;
    /**
     * Must agree with the listener's type, since TaskRunnable4 casts the listener by kind; kind 2
     * needs a FailureListener, kind 0 a ResultListener.
     */
    private final int kind;
    /**
     * Nulled by cancel; read and written only under lock.
     */
    public Object listener;

    public ListenerRelay(Executor executor, ValueListener listener, int kind) {
        this.kind = kind;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerRelay(Executor executor, FailureListener listener, int kind) {
        this.kind = kind;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerRelay(Executor executor, ResultListener listener, int kind) {
        this.kind = kind;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerRelay(Executor executor, CancelListener listener, int kind) {
        this.kind = kind;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        // Every kind clears the listener the same way; the runnable calls the listener while
        // holding lock, so cancel waits for a callback in progress.
        switch (kind) {
            default:
                synchronized (lock) {
                    listener = null;
                }
                return;
            case 0:
                synchronized (lock) {
                    listener = null;
                }
                break;
            case 1:
                synchronized (lock) {
                    listener = null;
                }
                break;
            case 2:
                synchronized (lock) {
                    listener = null;
                }
                break;
        }
    }

    @Override
    public final void addListener(Task<TResult> task) {
        switch (kind) {
            default:
                // Default kind relays only a successful task, through TaskRunnable4 kind 2, which
                // hands getResult to onValue.
                if (task.isSuccessful()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new TaskRunnable4(this, task, 2, (char[]) null));
                    return;
                }
                return;
            case 0:
                // Kind 0 relays every task whatever its outcome; TaskRunnable4 kind 1 calls
                // onResult.
                synchronized (lock) {
                    if (listener == null) {
                        return;
                    }
                }
                executor.execute(new TaskRunnable4(this, task, 1));
                return;
            case 1:
                // Reads the canceled field directly, so the task must be a CompletableTask; only a
                // canceled task posts TaskRunnable5 kind 8.
                if (((CompletableTask) task).canceled) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new TaskRunnable5(this, 8, null));
                    return;
                }
                return;
            case 2:
                // Failure means neither successful nor canceled, so a canceled task never reaches
                // onFailure; TaskRunnable4 kind 0 delivers getException.
                if (!task.isSuccessful() && !((CompletableTask) task).canceled) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new TaskRunnable4(this, task, 0, (byte[]) null));
                }
        }
    }
}
