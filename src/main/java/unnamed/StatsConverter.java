package unnamed;

import android.os.health.TimerStat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Turns platform timers into timer messages, and takes the difference of two timer lists by name. */
public final class StatsConverter {
    public static final StatsConverter INSTANCE = new StatsConverter();

    private StatsConverter() {}

    /** One message per named timer; timers with no count and no time are left out. */
    public List<TimerStatsProto> convertTimers(Map<String, TimerStat> timers) {
        // Sized for one message per timer, the most the loop can add.
        List<TimerStatsProto> result = new ArrayList<>(timers.size());
        for (Map.Entry<String, TimerStat> entry : timers.entrySet()) {
            TimerStatsProto timer = SetupStatsUtil.timerToProto(entry.getKey(), entry.getValue());
            // A null result means this timer has nothing to report.
            if (timer != null) {
                result.add(timer);
            }
        }
        return result;
    }

    /**
     * Each current timer minus the previous timer of the same name; a timer new since then is kept
     * whole and an unchanged one is left out.
     */
    public List<TimerStatsProto> merge(List<TimerStatsProto> current, List<TimerStatsProto> previous) {
        Map<String, TimerStatsProto> before = new HashMap<>();
        for (TimerStatsProto timer : previous) {
            // When two previous timers share a name, the later one replaces the earlier one in the
            // map.
            before.put(nameOf(timer), timer);
        }
        List<TimerStatsProto> result = new ArrayList<>(current.size());
        for (TimerStatsProto timer : current) {
            // A timer with no previous match is paired with null, which keeps it whole; a null
            // difference means it did not change.
            TimerStatsProto diff = SetupStatsUtil.subtractTimerProto(timer, before.get(nameOf(timer)));
            if (diff != null) {
                result.add(diff);
            }
        }
        return result;
    }

    private static String nameOf(TimerStatsProto timer) {
        // Timers without a name all share one key, so they match each other.
        return timer.name == null ? "" : timer.name.name;
    }
}
