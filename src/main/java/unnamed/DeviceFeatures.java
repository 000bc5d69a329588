package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.telephony.euicc.EuiccManager;
import android.util.TypedValue;

/** Checks of the device and theme that decide how screens are laid out. */
public final class DeviceFeatures {
    private static final String CARRIER_PREFS = "carrier_info";

    private DeviceFeatures() {}

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device answers the same in
        // both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Wide layouts put side content next to the main column: tablets and landscape screens. */
    public static boolean useWideLayout(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Both must hold: a portrait tablet or a landscape screen under 600dp gets the narrow
        // layout.
        return config.screenWidthDp >= 600 && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean useSmartphoneIcon(Context context) {
        return !isTablet(context);
    }

    public static boolean isLightTheme(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute; that counts as not
        // light.
        return context.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)
                && value.data != 0;
    }

    /** The setup screens use the GLIF layouts on every supported release. */
    public static boolean isGlifEnabled(Context context) {
        return true;
    }

    public static boolean isDynamicColorSupported(Context context) {
        // Dynamic color needs Android 12 (S) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isColorExtractionEnabled(Context context) {
        return isDynamicColorSupported(context);
    }

    public static boolean hasEsim(Context context) {
        EuiccManager euiccManager = context.getSystemService(EuiccManager.class);
        // No eUICC service on the device means no eSIM.
        return euiccManager != null && euiccManager.isEnabled();
    }

    /** Keeps the carrier that setup was started for, so later screens can name it. */
    public static void setCarrierInfo(Context context, String carrierName, String carrierId) {
        // apply writes to disk in the background; reads in this process see the values at once.
        context.getSharedPreferences(CARRIER_PREFS, Context.MODE_PRIVATE).edit()
                .putString("carrier_name", carrierName)
                .putString("carrier_id", carrierId)
                .apply();
    }

    /** Lets the setup screen draw behind transparent system bars. */
    public static void configure(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void checkMainThread(String message) {
        // Compares loopers, so a thread with no looper fails too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
