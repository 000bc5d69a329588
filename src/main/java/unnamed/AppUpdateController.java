package unnamed;

import android.os.Bundle;

/** Pauses and resumes the app store's app updates while a migration runs. */
public final class AppUpdateController {
    public final AppUpdateClient client;
    /** The package names the requests are about. */
    public final String[] settings;

    public AppUpdateController(AppUpdateClient client, String[] settings) {
        this.client = client;
        // The array is held as given, so later changes to it show through.
        this.settings = settings;
    }

    /** The request's arguments. */
    public static Bundle toBundle(String[] settings) {
        Bundle bundle = new Bundle();
        // A null array is stored as a null value under the key.
        bundle.putStringArray("package_names", settings);
        return bundle;
    }
}
