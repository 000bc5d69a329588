package unnamed;

/** Times of the app's start: the process start, an optional deadline and the first mark after it. */
public final class StartupTimeline {
    public static final StartupTimeline INSTANCE = new StartupTimeline();

    /** Process start, in SystemClock.elapsedRealtime() milliseconds; 0 when unknown. */
    public final long appStartTime = StartupClock.startTimeMillis();
    public final Deadline deadline = new Deadline();
    /** First mark, in elapsedRealtime milliseconds; 0 until marked. */
    public long markTime;
    public final Flags flags = new Flags();

    private StartupTimeline() {}

    /** Marks after this time (elapsedRealtime milliseconds) no longer count; null for none. */
    public static final class Deadline {
        /**
         * volatile, so a deadline set on one thread is seen by threads that mark the start later.
         */
        public volatile Long timeMillis;
    }

    public static final class Flags {
        public boolean marked;
    }
}
