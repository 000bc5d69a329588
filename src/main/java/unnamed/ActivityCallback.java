package unnamed;

import android.app.Activity;

/**
 * Told when an activity is ready to be used.
 */
public interface ActivityCallback {
    void onActivityReady(Activity activity);
}
