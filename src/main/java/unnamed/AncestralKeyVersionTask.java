/*
 * Saves a key version string through the activity's migrateHelper store and logs the outcome. It
 * then hands exactly one callback to the activity's runOnUiThread: onSuccess after a save,
 * onFailure after a RemoteException or InterruptedException. Whatever happens, including an
 * uncaught runtime exception, it finally clears the activity's pendingKeyVersionTask.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;

public final class AncestralKeyVersionTask implements Runnable {
    public final CloudRestoreFlowActivity activity;
    public final String keyVersion;
    public final Runnable onSuccess;
    public final Runnable onFailure;

    public AncestralKeyVersionTask(CloudRestoreFlowActivity activity, String keyVersion, Runnable onSuccess, Runnable onFailure) {
        this.activity = activity;
        this.keyVersion = keyVersion;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        CloudRestoreFlowActivity activity = this.activity;
        String keyVersion = this.keyVersion;
        Runnable onSuccess = this.onSuccess;
        Runnable onFailure = this.onFailure;

        try {
            activity.migrateHelper.store.save(keyVersion);
            activity.logger.info("Successfully set ancestral secondary key version to %s", keyVersion);
            activity.runOnUiThread(onSuccess);
        } catch (RemoteException e) {
            activity.logger.errorWithThrowable("Error setting ancestral secondary key version", e);
            activity.runOnUiThread(onFailure);
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching InterruptedException cleared, so code
            // further up this thread can still see the interruption.
            Thread.currentThread().interrupt();
            activity.logger.errorWithThrowable("Error setting ancestral secondary key version", e);
            activity.runOnUiThread(onFailure);
        } finally {
            // Runs after the callback is handed over. On the UI thread, runOnUiThread runs the
            // callback at once, so that callback still sees this task as pending; on other threads
            // the callback is only queued.
            activity.pendingKeyVersionTask = null;
        }

    }
}
