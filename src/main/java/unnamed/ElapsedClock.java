/*
 * Clock that reports time since boot in nanoseconds.
 */
package unnamed;

import android.os.SystemClock;

final class ElapsedClock extends Clock {
    @Override
    public final long elapsedNanos() {
        // Without nanosecond support it scales milliseconds, so 1500 ms becomes 1,500,000,000 ns
        // with no sub-millisecond detail.
        return Platform.hasElapsedRealtimeNanos
                ? SystemClock.elapsedRealtimeNanos()
                : SystemClock.elapsedRealtime() * 1000000;
    }

    public ElapsedClock() {}
}
