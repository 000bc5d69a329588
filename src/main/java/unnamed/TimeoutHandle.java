package unnamed;

import android.os.AsyncTask;

/**
 * The final hold: waits in the background for the app store to take over the apps still being
 * restored, then lets the controller finish. The app store is not on this device, so there is
 * nothing to wait for. The controller cancels the hold when it takes too long.
 */
public final class TimeoutHandle extends AsyncTask<Void, Void, Void> {
    private final D2dMigrationController controller;

    public TimeoutHandle(D2dMigrationController controller) {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a background thread and returns at once, so the hold ends immediately.
        controller.logger.info("No app store on this device; final hold has nothing to wait for.");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread. A cancelled task never reaches it.
        controller.dispatchOnExecutor();
    }
}
