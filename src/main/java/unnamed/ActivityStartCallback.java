/*
 * Declares a lifecycle callback invoked with the activity when it starts.
 */
package unnamed;

import android.app.Activity;

public interface ActivityStartCallback extends LifecycleCallback2 {
    void onActivityStarted(Activity activity);
}
