/*
 * Turns per-process health stats into ProcessStatsProto messages, and compares two such lists by
 * process name. The first merge reads six measurements per process in a fixed order, and the build
 * helper copies them into fields by that same index. The second merge puts the previous list into
 * a name map, then walks the current list. For each current process it adds the process itself, a
 * difference message, or nothing.
 */
package unnamed;

import android.os.health.HealthStats;
import android.os.health.ProcessHealthStats;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Turns the process stats of a uid into process messages, and takes the difference of two process lists by name. */
public final class ListMerger {
    public static final ListMerger INSTANCE = new ListMerger();

    private ListMerger() {}

    /** One message per named process, with its times and counts. */
    public List<ProcessStatsProto> merge(Map<String, HealthStats> processes) {
        // The capacity matches the map size because each entry gives exactly one message.
        List<ProcessStatsProto> result = new ArrayList<>(processes.size());
        for (Map.Entry<String, HealthStats> entry : processes.entrySet()) {
            HealthStats stats = entry.getValue();
            // The order of the array is user time, system time, starts, crashes, ANRs and
            // foreground time; build reads indices 0 to 5 in that order.
            result.add(build(entry.getKey(), new long[] {
                SetupStatsUtil.getMeasurementOrZero(stats, ProcessHealthStats.MEASUREMENT_USER_TIME_MS),
                SetupStatsUtil.getMeasurementOrZero(stats, ProcessHealthStats.MEASUREMENT_SYSTEM_TIME_MS),
                SetupStatsUtil.getMeasurementOrZero(stats, ProcessHealthStats.MEASUREMENT_STARTS_COUNT),
                SetupStatsUtil.getMeasurementOrZero(stats, ProcessHealthStats.MEASUREMENT_CRASHES_COUNT),
                SetupStatsUtil.getMeasurementOrZero(stats, ProcessHealthStats.MEASUREMENT_ANR_COUNT),
                SetupStatsUtil.getMeasurementOrZero(stats, ProcessHealthStats.MEASUREMENT_FOREGROUND_MS)}));
        }
        return result;
    }

    /**
     * Each current process minus the previous process of the same name; a process new since then is
     * kept whole and an unchanged one is left out.
     */
    public List<ProcessStatsProto> merge(List<ProcessStatsProto> current, List<ProcessStatsProto> previous) {
        // If two previous entries share a name, the later one replaces the earlier one in this
        // map.
        Map<String, ProcessStatsProto> before = new HashMap<>();
        for (ProcessStatsProto process : previous) {
            before.put(process.name, process);
        }
        List<ProcessStatsProto> result = new ArrayList<>(current.size());
        for (ProcessStatsProto process : current) {
            ProcessStatsProto last = before.get(process.name);
            // A process with no previous entry of the same name is added as the same object, not
            // as a copy or a difference.
            if (last == null) {
                result.add(process);
                continue;
            }
            // The differences are not clamped, so a counter that went down gives a negative field.
            // Example: user time 500 now and 300 before, all else equal, gives {200, 0, 0, 0, 0,
            // 0}.
            long[] diff = {
                process.userTimeMs - last.userTimeMs, process.systemTimeMs - last.systemTimeMs,
                process.startsCount - last.startsCount, process.crashesCount - last.crashesCount,
                process.anrCount - last.anrCount, process.foregroundMs - last.foregroundMs};
            // The first nonzero difference adds one message and stops the scan, so a process whose
            // six values all match is dropped.
            for (long value : diff) {
                if (value != 0) {
                    result.add(build(process.name, diff));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sets the fields on the builder's instance object, then returns the result of build(); values
     * must hold at least six entries.
     */
    private static ProcessStatsProto build(String name, long[] values) {
        MessageBuilder builder = ProcessStatsProto.newBuilder();
        ProcessStatsProto process = (ProcessStatsProto) builder.instance;
        process.name = name;
        process.userTimeMs = values[0];
        process.systemTimeMs = values[1];
        process.startsCount = values[2];
        process.crashesCount = values[3];
        process.anrCount = values[4];
        process.foregroundMs = values[5];
        return (ProcessStatsProto) builder.build();
    }
}
