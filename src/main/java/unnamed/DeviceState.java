package unnamed;

import android.content.Context;
import android.os.PowerManager;

/** The device's power state. */
public final class DeviceState {
    private DeviceState() {
    }

    /** Whether the screen is on for the user. */
    public static boolean isInteractive(Context context) {
        // The state can change right after it is read, so it is read anew each time.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
