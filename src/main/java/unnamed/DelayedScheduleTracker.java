package unnamed;

/** Hands delayed work to the scheduler once its delay is over (TaskRunnable3 code 11). */
public final class DelayedScheduleTracker {
    public static final int logTag = 0;
    public final Scheduler scheduler;

    public DelayedScheduleTracker(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Runs work now. */
    public interface Scheduler {
        /**
         * Called once the entry's delay is over.
         */
        void schedule(WorkEntry entry);
    }
}
