package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.UserManager;
import android.provider.Settings;

/**
 * The device's migration state kept in secure settings, the app's own small settings, and checks
 * of the device: provisioning, policy, Wi-Fi and the USB cable.
 */
public final class DeviceUtils {
    private static final String MIGRATION_STATE = "usb_migration_state";
    private static final String EXPECTED_VERSION = "usb_migration_expected_version";
    private static final String PREFS = "device_utils";

    /** Guards migrationVersion. */
    public static final Object lock = new Object();
    /** The expected version of the USB migration, -1 until initialize has read it. */
    public static long migrationVersion = -1L;

    private DeviceUtils() {}

    /** Reads the expected migration version, once. */
    public static void initialize(Context context) {
        // The lock keeps two first callers from both reading; later calls skip the read.
        synchronized (lock) {
            if (migrationVersion == -1L) {
                // A device without the setting reads 0, which also ends the -1 state, so the read
                // happens once.
                migrationVersion =
                        Settings.Secure.getLong(context.getContentResolver(), EXPECTED_VERSION, 0L);
            }
        }
    }

    // The migration state: 0 or 3 start over, 2 or 5 mean a finished restore.

    public static int getMigrationState(Context context) {
        // 0 when never set, which means start over.
        return Settings.Secure.getInt(context.getContentResolver(), MIGRATION_STATE, 0);
    }

    public static void setMigrationState(Context context, int state) {
        // Writing secure settings needs WRITE_SECURE_SETTINGS; without it putInt throws
        // SecurityException.
        Settings.Secure.putInt(context.getContentResolver(), MIGRATION_STATE, state);
    }

    public static void setState(Context context, int state) {
        setMigrationState(context, state);
    }

    public static void updateStatus(Context context, int state) {
        setMigrationState(context, state);
    }

    public static int getPersistedState(Context context) {
        return getMigrationState(context);
    }

    public static void setPersistedState(Context context, int state) {
        setMigrationState(context, state);
    }

    public static boolean isMigrationComplete(Context context) {
        int state = getMigrationState(context);
        // 0 and 3 start over; only 2 and 5 count as complete.
        return state == 2 || state == 5;
    }

    // The app's own settings.

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int readPreferenceInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /** Whether the flag was recorded in the transfer states (see PreferenceUtils.record). */
    public static boolean hasFlag(Context context, String key) {
        // Reads the transfer-state preferences, not this class's own file.
        return DeviceSettingsStore.getInstance(context).preferences.contains(key);
    }

    /** Keeps the restore flow the user chose under the given key. */
    public static void setRestoreFlow(Context context, String key, int flow) {
        putInt(context, key, flow);
    }

    public static void returnChoice(Context context, String key, int flow) {
        putInt(context, key, flow);
    }

    public static void sendResult(Context context, String key, int flow) {
        putInt(context, key, flow);
    }

    /** The restore flow kept under the key, or the default when none was chosen. */
    public static int resolveMode(Context context, String key, int defaultFlow) {
        // The default applies only when the key was never written.
        return readPreferenceInt(context, key, defaultFlow);
    }

    // Checks of the device.

    public static boolean isDeviceProvisioned(Context context) {
        // Reads 0 when unset, so a device missing the setting counts as not provisioned.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }

    public static boolean isProvisioned(Context context) {
        return isDeviceProvisioned(context);
    }

    /** Whether device policy forbids moving data over USB. */
    public static boolean isRestoreDisallowed(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        // With no UserManager, USB transfer counts as allowed.
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_USB_FILE_TRANSFER);
    }

    /** Whether this app may run a platform restore, which needs the backup permission. */
    public static boolean isSystemRestoreSupported(Context context) {
        // Only apps the platform grants the BACKUP permission, such as system apps, get true.
        return context.checkSelfPermission(Manifest.permission.BACKUP) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // Only the active network counts: Wi-Fi that is connected but not the default network
        // reads false.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isConnectedToWifi(Context context) {
        return isWifiConnected(context);
    }

    /** Whether a USB cable connects this device to another one. */
    public static boolean isCableConnected(Context context) {
        // A null receiver only reads the last sticky broadcast and registers nothing, so nothing
        // needs unregistering.
        Intent state = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        // With no sticky state yet, the cable counts as not connected.
        return state != null && state.getBooleanExtra("connected", false);
    }
}
