/*
 * Applies a copy of the restore package map on a background thread and logs either the time
 * elapsed since the activity started or an error code. The Boolean outcome is then handed back to
 * the activity as step 1 on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;

import java.util.Map;

public final class ApplyRestorePackagesTask extends AsyncTask {
    final CloudRestoreFlowActivity activity;
    final Context context;
    final Map packageMap;

    public ApplyRestorePackagesTask(CloudRestoreFlowActivity activity, Context context, Map map) {
        this.activity = activity;
        this.context = context;
        this.packageMap = map;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            ContactUtils.applyPackages(context, ThreadChecks.copyOf(packageMap));
            // Elapsed time is measured from the activity's start. For example, a start of 1000 ms
            // and a current time of 4500 ms logs 3500 under event 2.
            activity.eventLogger.logDuration(2, System.currentTimeMillis() - activity.startTimeMillis);
            return true;
        } catch (RemoteException e) {
            activity.logger.error("Remote exception applying restore packages", e);
            // Error code 2 marks a remote failure and code 3 an interruption. Both paths return
            // false, so the step is still reported rather than dropped.
            activity.eventLogger.logErrorCode(2, 2);
            return false;
        } catch (InterruptedException e2) {
            activity.logger.error("Interrupted while apply restore packages", e2);
            activity.eventLogger.logErrorCode(2, 3);
            return false;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The cast is sound because doInBackground returns only true or false.
        Boolean bool = (Boolean) result;
        activity.setStepResult(1, bool);
    }
}
