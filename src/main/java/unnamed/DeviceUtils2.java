package unnamed;

import android.content.Context;

/** What the device's setup partner allows for the look of setup screens. */
final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    static boolean isDayNightEnabled(Context context) {
        // Day/night support is read separately from whether partner styling is on at all.
        return SetupConfig.get(context).isDayNightEnabled();
    }

    static boolean isPartnerStylingEnabled(Context context) {
        return SetupConfig.get(context).isEnabled();
    }
}
