package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The attempts to get the app store's device token that lets the source send app packages. */
public final class ApkTransferTask {
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);

    private final ScheduledExecutorService scheduler;
    private int retries;

    public ApkTransferTask(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public final synchronized boolean canRetry() {
        // At most 3 retries: after the third scheduleRetry this returns false.
        return retries < MAX_RETRIES;
    }

    /** Runs the retry after a delay and counts it. */
    public final synchronized void scheduleRetry(Runnable retry) {
        // A retry is counted when it is scheduled, not when it runs, so a pending retry already
        // uses up a slot. Each retry runs 2000 ms later.
        retries++;
        scheduler.schedule(retry, RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }
}
