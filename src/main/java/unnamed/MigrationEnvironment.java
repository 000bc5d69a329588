package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the migration knows about this device: where its data came from ("new" until a restore
 * made it a copy), the source device and platform, and who may ask about it.
 */
public class MigrationEnvironment {
    private static final String PREFS = "migration_environment";
    private static final String DEVICE_ORIGIN = "device_origin";
    private static final String SOURCE_PLATFORM = "source_platform";

    public final Context context;
    /** Checks that the app asking about the device origin is signed by a trusted key. */
    public final SignatureVerifier callerInfo;
    /** Values about the source device, such as its name. */
    public final Values settings;
    /** The same values as settings. */
    public final Values properties;
    private final SharedPreferences preferences;

    public MigrationEnvironment(Context context) {
        this.context = context;
        this.callerInfo = new SignatureVerifier(context);
        // Private to the app, so other apps read the origin only through the checks of callerInfo.
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.settings = new Values(preferences);
        // The same object as settings, so a put through either one is seen by both.
        this.properties = settings;
    }

    /** Where the device's data came from. */
    public String getState() {
        // A device with no stored origin reads as "new".
        return preferences.getString(DEVICE_ORIGIN, "new");
    }

    public void setState(String origin) {
        // apply() updates memory at once and writes the file later, so a read right after sees the
        // new origin.
        preferences.edit().putString(DEVICE_ORIGIN, origin).apply();
    }

    /** Keeps the platform of the source device. */
    public void setPlatform(int platform) {
        preferences.edit().putInt(SOURCE_PLATFORM, platform).apply();
    }

    /** Keeps the platform of the source device by name: "ios" is 2, any other is 1. */
    public void setPlatform(String platform) {
        // The match is exact and case-sensitive: "iOS" or null gives 1.
        setPlatform("ios".equals(platform) ? 2 : 1);
    }

    /** Named values kept for later screens and restarts. */
    public static final class Values {
        private final SharedPreferences preferences;

        Values(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putString(String key, String value) {
            // Each put is written on its own; several puts are not one atomic change.
            preferences.edit().putString(key, value).apply();
        }
    }
}
