package unnamed;

import android.content.Context;

import com.google.android.apps.pixelmigrate.R;

/** Names of the devices in a transfer, as the setup screens fill them into their texts. */
public final class DeviceInfo5 {
    private DeviceInfo5() {
    }

    /** What this device is: a phone or a tablet. */
    public static CharSequence getDeviceName(Context context) {
        // isTablet uses the smallest width, so rotating never changes the word.
        return context.getText(DeviceFeatures.isTablet(context) ? R.string.device_kind_tablet : R.string.device_kind_phone);
    }

    public static CharSequence getDeviceInfo(Context context) {
        return getDeviceName(context);
    }

    /** The values of a template whose ^1 is this device. */
    public static CharSequence[] getTemplateArgs(Context context) {
        return new CharSequence[] {getDeviceName(context)};
    }

    /** The name of the device the data comes from, as the transfer learnt it. */
    public static CharSequence getDisplayName(Context context) {
        // The default name is shown when no session exists or the session has no name yet.
        String name = MigrationSession.hasInstance() ? MigrationSession.getInstance().getDisplayName() : null;
        return name != null ? name : context.getText(R.string.source_device_default_name);
    }
}
