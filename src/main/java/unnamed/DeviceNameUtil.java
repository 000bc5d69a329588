package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The name of this device as the user knows it. */
public final class DeviceNameUtil {
    private DeviceNameUtil() {}

    /** The name the user gave the device, else its model name. */
    public static CharSequence getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null || name.isEmpty() ? Build.MODEL : name;
    }
}
