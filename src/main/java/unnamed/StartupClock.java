package unnamed;

import android.os.Process;
import android.os.SystemClock;

/** Times of the app's start: when the process started and that moment on the trace clock. */
public final class StartupClock {
    public StartupClock() {}

    /** Process start in SystemClock.elapsedRealtime() milliseconds; 0 when unknown. */
    public static long startTimeMillis() {
        return Process.getStartElapsedRealtime();
    }

    /** Converts elapsedRealtime milliseconds to the trace clock (System.nanoTime()) in nanoseconds. */
    public static long toTraceTime(long elapsedMillis) {
        // Shifts by the gap between the two clocks: 5000 ms, elapsedRealtimeNanos 9e9 and nanoTime
        // 4e9 give 5e9 - 5e9 = 0.
        return elapsedMillis * 1000000L - (SystemClock.elapsedRealtimeNanos() - System.nanoTime());
    }
}
