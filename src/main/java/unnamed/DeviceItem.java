/*
 * Builds one picker row for a backed-up device. The constructor sets the row layout, a relative
 * time summary, a device icon and a click callback; b() supplies the title. In work-profile-only
 * mode both the time and the title use plainer values.
 */
package unnamed;

import android.text.format.DateUtils;

import com.google.android.apps.pixelmigrate.common.ui.ViewCallbackItem;

import java.util.Objects;

/** A list item corresponding to a single remote device record. */
public final class DeviceItem extends ViewCallbackItem {
    public final BackupDeviceInfo device;
    final DevicePickerFragment owner;

    public DeviceItem(DevicePickerFragment devicePickerFragment, BackupDeviceInfo deviceInfo) {
        this.owner = devicePickerFragment;
        this.device = Objects.requireNonNull(deviceInfo);
        p(2131558436);

        // lastSeenTime is used for the work-profile-only picker, or when backupTime is -1;
        // otherwise the backup time is shown.
        long time = devicePickerFragment.isWorkProfileAppsOnly() || (deviceInfo.backupTime == -1)
                ? deviceInfo.lastSeenTime
                : deviceInfo.backupTime;
        // Gives a relative time with minute resolution; times more than a week old are shown as an
        // absolute date instead.
        q(
                DateUtils.getRelativeDateTimeString(
                        devicePickerFragment.s(),
                        time,
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.WEEK_IN_MILLIS,
                        0));

        int iconRes = DeviceFeatures.useSmartphoneIcon(devicePickerFragment.s())
                ? 2131230928
                : 2131230927;
        o(ResourceUtils.getDrawable(devicePickerFragment.s(), iconRes));

        this.callback = new DispatchingConsumer(this, 3);
    }

    @Override
    public CharSequence b() {
        // With the test flag on, the title is the device ID in hex; for example, ID 255 shows as
        // "ff".
        if (FeatureFlags.testBackupDevicePickerShowIds.get()) {
            // Show the device ID instead of its name.
            return Long.toHexString(device.deviceId);
        }
        CharSequence name = DateFormatter.format(StringSanitizer.sanitize(device.name));
        if (owner.isWorkProfileAppsOnly()) {
            return name;
        }
        // Outside work-profile-only mode, the sanitized name is wrapped in a template string.
        return owner.getString(2131886201, name);
    }
}
