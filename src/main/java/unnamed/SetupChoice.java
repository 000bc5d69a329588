/*
 * Setup flow choices, each with a code and an index, looked up by code through a SparseArray
 * filled in the static block. Codes are not unique: USB_MIGRATION_DEFAULT and
 * WIFI_MIGRATION_DEFAULT both use 101. Because later puts overwrite earlier ones in declaration
 * order, fromCode(101) returns WIFI_MIGRATION_DEFAULT.
 */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

public enum SetupChoice {
    CANCEL_FLOW(0, 2),
    USB_MIGRATION_DEFAULT(101, 7),
    OTHER_WAYS_TO_RESTORE(102, 5),
    USB_MIGRATION_ADD_ACCOUNT(103, 9),
    SET_UP_AS_NEW(104, 3),
    SET_UP_AS_NEW_WITH_ESIM(112, 15),
    RESTORE_WITH_DEVICE(105, 10),
    RESTORE_WITH_IOS(106, 11),
    CLOUD_RESTORE(107, 8),
    DEMO_MODE(108, 6),
    DPM_USER_COMPLETE(109, 12),
    COMPLETE_WITH_WORK_PROFILE(110, 13),
    WIFI_MIGRATION_ADD_ACCOUNT(111, 9),
    WIFI_MIGRATION_DEFAULT(101, 14),
    OEM_RESTORE(113, 16),
    IOS_WIFI_MIGRATION_ADD_ACCOUNT(114, 9);


    private static final SparseArray<SetupChoice> CODE_MAP = new SparseArray<>();
    public final int code;
    public final int index;

    static {
        // Records the load time once, while the startup timing window is still open.
        StartupTimeline timeline = StartupTimeline.INSTANCE;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The mark is taken only when the feature is enabled, an app start time has been recorded,
        // no mark exists yet, and now is not past the deadline if one is set. The flag is raised
        // together with the time.
        if (StartupConfig.isEnabled() && timeline.appStartTime > 0L && elapsedRealtime <= SystemClock.elapsedRealtime()
                && (timeline.deadline.timeMillis == null || elapsedRealtime <= timeline.deadline.timeMillis)
                && timeline.markTime == 0L) {
            timeline.markTime = elapsedRealtime;
            timeline.flags.marked = true;
        }

        for (SetupChoice setupChoice : values()) {
            CODE_MAP.put(setupChoice.code, setupChoice);
        }
    }

    SetupChoice(int code, int index) {
        this.code = code;
        this.index = index;
    }

    public static SetupChoice fromCode(int code) {
        // Returns null for a code with no entry, such as 100.
        return CODE_MAP.get(code);
    }
}
