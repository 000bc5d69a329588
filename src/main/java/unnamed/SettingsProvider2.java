package unnamed;

import android.net.Uri;

/**
 * Addresses the values of the device-origin settings store, one row (key, value, type) per name.
 * No provider on this device serves it, so writes fail with IllegalArgumentException, which the
 * writer logs.
 */
final class SettingsProvider2 {
    static final Uri CONTENT_URI = Uri.parse("content://com.google.android.apps.pixelmigrate.deviceorigin/values");

    private SettingsProvider2() {
    }

    /** The row of one named value. */
    static Uri uriFor(String name) {
        // The name is taken as an already-encoded path part, so characters such as "/" are not
        // escaped.
        return Uri.withAppendedPath(CONTENT_URI, name);
    }
}
