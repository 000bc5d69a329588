/*
 * Runs tasks after a delay on the given scheduler and keeps each future so cancelAll can stop
 * those not yet started; both methods lock this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs tasks after a delay and can cancel all of those not yet run. */
public final class ScheduledTasks {
    private final ScheduledExecutorService scheduler;
    private final List<ScheduledFuture<?>> pending = new ArrayList<>();

    public ScheduledTasks(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public synchronized void scheduleDelayed(Runnable task, long delayMillis) {
        pending.add(scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
    }

    public synchronized void cancelAll() {
        for (ScheduledFuture<?> future : pending) {
            // Passing false lets a task that is already running finish, and futures that are
            // already done ignore the cancel.
            future.cancel(false);
        }
        pending.clear();
    }
}
