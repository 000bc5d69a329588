/*
 * Records a screen's timing in its holder's timer as SystemClock.elapsedRealtime() readings.
 */
package unnamed;

import android.os.SystemClock;

/** Starts and stops a screen's timer (see {@link TimerHolder}). */
public final class TimerHelper {
    private TimerHelper() {}

    public static void startTimer(TimerHolder holder) {
        holder.timer.startedAt = SystemClock.elapsedRealtime();
        holder.timer.stoppedAt = 0;
    }

    public static void stopTimer(TimerHolder holder) {
        // Stopping a timer that never started leaves stoppedAt at 0, and a restart clears an
        // earlier stop.
        if (holder.timer.startedAt != 0) {
            holder.timer.stoppedAt = SystemClock.elapsedRealtime();
        }
    }
}
