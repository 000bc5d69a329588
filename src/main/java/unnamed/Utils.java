package unnamed;

import android.os.health.HealthStats;

/** The setup and stats helpers of {@link SetupStatsUtil}, plus the read of a single timer. */
public final class Utils extends SetupStatsUtil {
    private Utils() {
    }

    /** The timer of the key, unnamed, or null when the stats have none. */
    public static TimerStatsProto getTimerStat(HealthStats healthStats, int key) {
        // Null stats or a missing key give null rather than an exception.
        return healthStats != null && healthStats.hasTimer(key)
                ? SetupStatsUtil.timerToProto(null, healthStats.getTimer(key))
                : null;
    }
}
