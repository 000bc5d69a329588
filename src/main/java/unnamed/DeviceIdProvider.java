package unnamed;

import android.content.Context;
import android.provider.Settings;

/** Gives this device's id, by which a backup in the cloud knows the device. */
public final class DeviceIdProvider {
    private static DeviceIdProvider instance;

    private final Context context;

    private DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first callers cannot each make a provider.
     */
    public static synchronized DeviceIdProvider getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the single instance from holding an activity.
            instance = new DeviceIdProvider(context.getApplicationContext());
        }
        return instance;
    }

    /** The platform's id of this device for this app, or null when it has none. */
    public String getDeviceId() {
        // The value changes after a factory reset, so the device is then known by a new id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
