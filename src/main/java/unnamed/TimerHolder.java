package unnamed;

/** A screen's timer: when it was first shown and first hidden, and whether it was timed. */
public final class TimerHolder {
    public final Timer timer = new Timer();

    /**
     * Times are elapsedRealtime() millis, with 0 meaning not yet; these are plain, unsynchronized
     * fields.
     */
    public static final class Timer {
        /** SystemClock.elapsedRealtime() of the first show and hide; 0 until they happen. */
        public long visibleSince;
        public long hiddenSince;
        /** elapsedRealtime() when timing started and stopped; 0 until then. */
        public long startedAt;
        public long stoppedAt;
        public final Flags flags = new Flags();
    }

    /**
     * Whether the screen was ever shown or hidden.
     */
    public static final class Flags {
        public boolean wasVisible;
        public boolean wasHidden;
    }
}
