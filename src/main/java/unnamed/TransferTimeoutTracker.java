/*
 * Keeps an inactivity deadline for a transfer. startOrExtend pushes the deadline forward and
 * schedules a single timeout task if none is pending, while shutdown cancels that task and blocks
 * any further scheduling. The methods are synchronized because the scheduled task runs on the
 * scheduler's thread.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TransferTimeoutTracker {

    public static final TagLogger LOG = new TagLogger("TransferTimeoutTracker");
    public TimeoutTarget listener;
    private boolean shutdown;
    public long deadline;
    public Future<?> timeoutTask; // null initially
    /**
     * Read once from the feature flag when the tracker is created.
     */
    private final long timeoutMillis = FeatureFlags.targetD2dTimeoutMs.get().longValue();
    public final ScheduledExecutorService scheduler;

    public TransferTimeoutTracker(ScheduledExecutorService scheduler) {
        scheduler.getClass();
        this.scheduler = scheduler;
    }

    public final synchronized void shutdown() {
        LOG.debug("shutdown");
        this.shutdown = true;
        if (this.timeoutTask != null) {
            LOG.debug("Cancelling the scheduled timeout() instance.");
            timeoutTask.cancel(true);
            this.timeoutTask = null;
        }
    }

    public final synchronized void startOrExtend() {
        if (this.shutdown) {
            LOG.warning("This tracker instance is already shut down. startOrExtend() ignored.");
            return;
        }
        long curr_time = SystemClock.elapsedRealtime();
        // With a 30000 ms timeout and elapsedRealtime at 1000, the deadline becomes 31000. A later
        // call only moves the deadline, because an existing task is not rescheduled.
        this.deadline = curr_time + this.timeoutMillis;
        if (this.timeoutTask == null) {
            LOG.debug("Scheduling timeout(). Will run in %d millis.", this.timeoutMillis);
            this.timeoutTask = scheduler.schedule(new TaskRunnable2(this, 19), this.timeoutMillis, TimeUnit.MILLISECONDS);
        }
    }

    final synchronized void setListener(TimeoutTarget listener) {
        this.listener = listener;
    }
}
