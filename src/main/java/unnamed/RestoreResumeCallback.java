/*
 * Task result listener that restores the activity's state from the Bundle it was built with. The
 * task itself is not read, so restoring happens whatever the task's outcome.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;

public final class RestoreResumeCallback implements ResultListener {
    public final CloudRestoreFlowActivity activity;
    public final Bundle bundle;

    public RestoreResumeCallback(CloudRestoreFlowActivity cloudRestoreFlowActivity, Bundle bundle) {
        this.activity = cloudRestoreFlowActivity;
        this.bundle = bundle;
    }

    @Override
    public final void onResult(Task task) {
        activity.restoreState(bundle);
    }
}
