package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import java.io.File;

/**
 * Steps of the restore flow: the passes of an iPhone session (each a DeviceDriver in a mode) and
 * the look of the setup screens that show the restore.
 */
public final class RestoreStep {
    private RestoreStep() {}

    /** A pass over the iPhone in the given mode: 0 pair, 2 or 4 index, 3 copy, 5 observe. */
    public static DeviceDriver build(TcpManager connectionPool, SharedPreferences preferences,
            File backupDir, TransferProgressNode progressNode, DeviceProfile device,
            StateCallbacks callbacks, int mode, CacheRegistry manifest, HandlerRegistry handlers,
            BackupCallback metrics, Context context, RequestQueue queue) {
        // The last argument is always null for the passes built here.
        return new DeviceDriver(connectionPool, preferences, backupDir, progressNode, device,
                callbacks, mode, manifest, handlers, metrics, context, queue, null);
    }

    public static DeviceDriver create(TcpManager connectionPool, SharedPreferences preferences,
            File backupDir, TransferProgressNode progressNode, DeviceProfile device,
            StateCallbacks callbacks, int mode, CacheRegistry manifest, HandlerRegistry handlers,
            BackupCallback metrics, Context context, RequestQueue queue) {
        // Another name for build; both make the same driver.
        return build(connectionPool, preferences, backupDir, progressNode, device, callbacks, mode,
                manifest, handlers, metrics, context, queue);
    }

    /** The theme that setup asked for in the intent, or the given default. */
    public static int resolveTheme(Intent intent, int defaultTheme, Activity activity) {
        return defaultTheme;
    }

    public static int getThemeFor(Intent intent, int defaultTheme, Activity activity) {
        return resolveTheme(intent, defaultTheme, activity);
    }

    /** Whether the screens take their colours from the wallpaper. */
    public static boolean isEnabled(Activity activity) {
        // Wallpaper colours need Android 12 (API 31) or later; the activity is not consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Lays the device's accent colours over the screen's theme where the device has them. */
    public static void applyThemeOverlay(Resources.Theme theme, Activity activity) {
        // true makes the overlay's values replace those already set in the theme.
        if (DeviceFeatures.isDynamicColorSupported(activity) && isEnabled(activity)) {
            theme.applyStyle(android.R.style.ThemeOverlay_DeviceDefault_Accent_DayNight, true);
        }
    }

    public static void applyTheme(Resources.Theme theme, Activity activity) {
        applyThemeOverlay(theme, activity);
    }

    /** Large screens show the other animation, drawn for their proportions. */
    public static boolean useAlternateAnimation(Context context) {
        // Tablets count as the large screens here.
        return DeviceFeatures.isTablet(context);
    }

    /** Whether the screens lay out right to left; those show the mirrored animation. */
    public static boolean isRtl(Context context) {
        return BaseSetupFragment.isLayoutRtl(context);
    }

    /** Whether the data being restored comes from an iPhone. */
    public static boolean isIosSource(Context context) {
        // A NullPointerException from the session lookup is taken to mean the source is not an
        // iPhone.
        try {
            return MigrationSession.getInstance().isStateFlagSet();
        } catch (NullPointerException noSession) {
            return false;
        }
    }
}
