package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks on an underlying executor strictly one after another, in the order given; a
 * task that throws does not stop the ones after it.
 */
public final class SequentialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SequentialExecutor(Executor executor) {
        this.executor = Checks.checkNotNull(executor);
    }

    @Override
    public void execute(Runnable command) {
        Checks.checkNotNull(command);
        Runnable start;
        synchronized (this) {
            // scheduleNext runs in finally, so a task that throws still starts the one after it.
            tasks.add(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            // A task is already running or handed off; it polls this one when it finishes.
            if (active != null) {
                return;
            }
            start = active = tasks.poll();
        }
        // Handed off outside the lock, so an executor that runs the task inline does not do so
        // holding it.
        executor.execute(start);
    }

    /** Hands the next waiting task, if any, to the underlying executor. */
    public void scheduleNext() {
        Runnable next;
        synchronized (this) {
            // active becomes null once the queue is empty, so the next execute starts its task
            // directly.
            next = active = tasks.poll();
        }
        if (next != null) {
            executor.execute(next);
        }
    }
}
