/*
 * Executor that queues tasks until it is flushed, then hands them, and every later task, straight
 * to the delegate scheduler. The constructor registers an activity gate on the lifecycle holder
 * and passes it a task to run once an activity is available. The first task queued before any
 * flush also schedules a flush on the delegate after 7000 ms. flush sets the volatile ready flag
 * and drains the queue in order.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Queues tasks until the first activity is available, or at the latest 7 seconds after the first task. */
public final class DeferredExecutor implements Executor {
    private final ConcurrentLinkedQueue<Runnable> pendingTasks;
    private volatile boolean ready;
    /**
     * Set by the first queuing call, so at most one timeout flush is ever scheduled per executor.
     */
    private final AtomicBoolean scheduled;
    public final ListeningScheduledExecutorService delegate;

    public DeferredExecutor(ListeningScheduledExecutorService delegate, LifecycleHolder activity) {
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.scheduled = new AtomicBoolean();
        this.ready = false;
        this.delegate = delegate;
        ActivityGatedExecutor activityGatedExecutor =
                new ActivityGatedExecutor(activity);
        activity.register(activityGatedExecutor);
        activityGatedExecutor.execute(new TaskRunnable5(this, 10));
    }

    /**
     * Polls until the queue is empty and hands each task to the delegate in queue order;
     * concurrent drains each remove different tasks.
     */
    private final void drain() {
        while (true) {
            Runnable task = (Runnable) this.pendingTasks.poll();
            if (task != null) {
                this.delegate.execute(task);
            } else return;
        }
    }

    public final void flush() {
        this.ready = true;
        drain();
    }

    @Override
    public final void execute(Runnable runnable) {
        // Fast path once flushed: no queueing at all.
        if (this.ready) {
            this.delegate.execute(runnable);
            return;
        }
        this.pendingTasks.add(runnable);
        // Rechecks ready after queueing. If a flush ran between the first check and the add, its
        // drain may have missed this task, so it is drained here.
        if (this.ready) {
            drain();
            return;
        }
        // getAndSet lets only the first queuing caller schedule the timeout. For example, three
        // tasks queued before any activity schedule a single flush at 7000 ms.
        boolean z = this.scheduled.getAndSet(true);
        if (!z) {
            this.delegate.schedule(
                    new DeferredTask(this, 1), 7000L,
                    TimeUnit.MILLISECONDS);
        }
    }
}
