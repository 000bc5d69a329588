package unnamed;

/**
 * Stateless singleton; every holder shares INSTANCE.
 */
public class Clock {
    public static final Clock INSTANCE = new Clock();

    Clock() {
    }

    /** Nanoseconds since boot, counting deep sleep. */
    public long elapsedNanos() {
        return android.os.SystemClock.elapsedRealtimeNanos();
    }
}
