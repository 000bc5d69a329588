/*
 * Declares a lifecycle callback that receives an activity and its saved-instance state when the
 * activity is created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityCreateCallback extends LifecycleCallback2 {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);
}
