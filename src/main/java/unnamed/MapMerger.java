package unnamed;

import android.os.health.HealthStats;
import android.os.health.PackageHealthStats;
import android.os.health.TimerStat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the package stats of a uid into stats messages named by package, and takes the difference
 * of two package lists by name.
 */
public final class MapMerger {
    public static final MapMerger INSTANCE = new MapMerger();

    private MapMerger() {}

    /** One message per package, holding its wakeup alarm counts as timers (count only). */
    public List<StatsProto> merge(Map<String, HealthStats> packages) {
        // Sized for one message per package.
        List<StatsProto> result = new ArrayList<>(packages.size());
        for (Map.Entry<String, HealthStats> entry : packages.entrySet()) {
            HealthStats stats = entry.getValue();
            Map<String, TimerStat> alarms = new HashMap<>();
            // Null stats, or stats without wakeup alarm counts, give an empty alarm map, so the
            // package still gets a message carrying its name.
            if (stats != null && stats.hasMeasurements(PackageHealthStats.MEASUREMENTS_WAKEUP_ALARMS_COUNT)) {
                for (Map.Entry<String, Long> alarm
                    : stats.getMeasurements(PackageHealthStats.MEASUREMENTS_WAKEUP_ALARMS_COUNT).entrySet()) {
                    // Only the count is known, so the time is 0; the long count is narrowed to
                    // int.
                    alarms.put(alarm.getKey(), new TimerStat(alarm.getValue().intValue(), 0));
                }
            }
            MessageBuilder builder = StatsProto.newBuilder();
            builder.setName(entry.getKey());
            builder.setAlarms(StatsConverter.INSTANCE.convertTimers(alarms));
            result.add((StatsProto) builder.build());
        }
        return result;
    }

    /**
     * Each current package minus the previous package of the same name; a package new since then is
     * kept whole and an unchanged one is left out.
     */
    public List<StatsProto> merge(List<StatsProto> current, List<StatsProto> previous) {
        // A name that appears twice in previous keeps its last entry.
        Map<String, StatsProto> before = new HashMap<>();
        for (StatsProto stats : previous) {
            before.put(stats.name, stats);
        }
        List<StatsProto> result = new ArrayList<>(current.size());
        for (StatsProto stats : current) {
            StatsProto diff = SetupStatsUtil.subtractStatsProto(stats, before.get(stats.name));
            // A null difference leaves the package out of the result.
            if (diff != null) {
                // The input itself is added as it is; any other difference message is given the
                // package's name.
                result.add(diff == stats ? stats : (StatsProto) diff.toBuilder().setName(stats.name).build());
            }
        }
        return result;
    }
}
