/*
 * Checks whether a specific activity component in another package is installed by asking the
 * PackageManager for its ActivityInfo; a NameNotFoundException means it is absent. The outcome is
 * logged, as verbose when the component is present and as an error when it is absent, and then
 * returned.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class SmartDeviceHelper {
    private static final TaggedLogger LOG = new TagLogger("SmartDeviceModuleHelper");

    public static boolean isSmartDeviceEnabled(Context context) {
        boolean available = true;
        ComponentName componentName = new ComponentName("com.google.android.gms",
                "com.google.android.gms.smartdevice.d2d.ui.TargetDirectTransferActivity");

        try {
            // Flags 0 requests no extra info. The returned info is ignored, because only whether
            // the lookup throws matters.
            context.getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.verboseWithThrowable("Activity not found", e);
            available = false;
        }

        if (available) {
            LOG.verbose("SmartDevice enabled");
        } else {
            LOG.error("SmartDevice NOT ENABLED");
        }

        return available;
    }
}
