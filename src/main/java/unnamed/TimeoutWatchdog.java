package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Runs a task when a blocking read takes too long: the reader schedules the task on executor
 * before the read and cancels it after.
 */
public final class TimeoutWatchdog {
    /**
     * Daemon thread, so a pending watchdog never keeps the process alive. Each watchdog owns its
     * own single thread.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TimeoutWatchdog");
        thread.setDaemon(true);
        return thread;
    });
    public final Runnable task;
    /**
     * The pending run on executor, or null when none is pending; cancel() sets it back to null.
     */
    public ScheduledFuture<?> future;

    public TimeoutWatchdog(Runnable task) {
        this.task = task;
    }

    /** Cancels the scheduled run, if any, without interrupting one that has started. */
    public void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }
}
