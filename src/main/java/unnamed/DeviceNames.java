/*
 * Builds device-naming text from the global device-name setting, falling back to the hardware
 * model name when that setting is unset.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.apps.pixelmigrate.R;

/** Texts that name this device. */
public final class DeviceNames {
    private DeviceNames() {
    }

    /** The device's name: the one the user gave it, else its model. */
    public static CharSequence deviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // A null setting and an empty setting both fall back to Build.MODEL.
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    /** The final-hold title for a setup that brought new changes, naming the device. */
    public static CharSequence finalHoldNewChangesTitle(Context context) {
        // expandTemplate puts the device name in place of the string's ^1 placeholder.
        return TextUtils.expandTemplate(context.getText(R.string.common_ui_final_hold_new_changes), deviceName(context));
    }
}
