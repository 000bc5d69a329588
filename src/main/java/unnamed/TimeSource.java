package unnamed;

import android.os.SystemClock;

/**
 * Tells the time: SYSTEM reads the device clocks.
 */
public class TimeSource {
    /**
     * The shared default. Subclasses can return fixed times instead.
     */
    public static final TimeSource SYSTEM = new TimeSource();

    protected TimeSource() {
    }

    /** Milliseconds since the epoch. */
    public long currentTimeMillis() {
        // Wall-clock time, which can jump when the device time is set.
        return System.currentTimeMillis();
    }

    /** Milliseconds since boot, including deep sleep. */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
