package unnamed;

import android.content.Context;

/** The one migration environment of the app, made on first use from the application context. */
public final class DeviceEnvironment extends MigrationEnvironment {
    private static DeviceEnvironment instance;

    private DeviceEnvironment(Context context) {
        super(context);
    }

    /**
     * Synchronized so two first callers cannot each make an environment.
     */
    public static synchronized DeviceEnvironment getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's, so the one instance holds no
            // activity.
            instance = new DeviceEnvironment(context.getApplicationContext());
        }
        return instance;
    }
}
