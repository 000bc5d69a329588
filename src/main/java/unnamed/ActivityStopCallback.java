/*
 * Declares a lifecycle callback invoked with the activity when it stops.
 */
package unnamed;

import android.app.Activity;

public interface ActivityStopCallback extends LifecycleCallback2 {
    void onActivityStopped(Activity activity);
}
