package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import java.util.List;

/** Small helpers of the restore flows: stored flow keys, device management and lock patterns. */
public final class ChoiceFactory2 {
    private ChoiceFactory2() {
    }

    /** The key under which the restore flow is kept, apart for setup after setup. */
    public static String forDeferredSetup(boolean deferredSetup) {
        // Two different keys keep a deferred restore flow and a normal one stored apart.
        return deferredSetup ? "deferred_restore_flow" : "restore_flow";
    }

    public static String resolveSetupMode(boolean deferredSetup) {
        return forDeferredSetup(deferredSetup);
    }

    /** Whether an administrator app already manages this device. */
    public static boolean isDeviceManaged(Context context) {
        DevicePolicyManager manager = context.getSystemService(DevicePolicyManager.class);
        // A missing service, a null admin list or an empty one all count as not managed.
        return manager != null && manager.getActiveAdmins() != null && !manager.getActiveAdmins().isEmpty();
    }

    /** A lock pattern as the numbers of its cells, 1 to 9, in the order they were drawn. */
    public static String toPatternString(List<RestorableApp> pattern) {
        // One character per cell, since each cell number is a single digit. Cells 1, 5 and 9 give
        // "159".
        StringBuilder builder = new StringBuilder(pattern.size());
        for (RestorableApp cell : pattern) {
            builder.append(cell.number());
        }
        return builder.toString();
    }
}
