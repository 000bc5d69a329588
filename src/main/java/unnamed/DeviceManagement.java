package unnamed;

import android.content.Context;

/** Whether an administrator manages this device. */
public final class DeviceManagement {
    private DeviceManagement() {
    }

    public static boolean isDeviceManaged(Context context) {
        return ChoiceFactory2.isDeviceManaged(context);
    }

    /** 2 when an administrator manages the device, 1 when none does. */
    public static int getManagementState(Context context) {
        // Never 0; only 1 or 2 comes back.
        return isDeviceManaged(context) ? 2 : 1;
    }

    /** The context the Smart Device clients work in. */
    public static AndroidContextProvider createHost(Context context) {
        // A new provider for each call; nothing is kept.
        return new AndroidContextProvider(context);
    }
}
