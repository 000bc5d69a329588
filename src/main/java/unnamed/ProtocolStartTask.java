package unnamed;

import android.os.AsyncTask;

/**
 * Runs once all data has arrived from the other device: the connection is let go and the flow
 * moves on to the eSIM step and the transfer's end, on the controller's executor.
 */
public final class ProtocolStartTask extends AsyncTask<Void, Void, Void> {
    private final D2dMigrationController controller;

    public ProtocolStartTask(D2dMigrationController controller) {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The background step only logs; the work happens in onPostExecute.
        controller.logger.info("Transfer completed; finishing the session.");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, so the work moves to the controller's executor.
        // The connection is released before the eSIM status is sent.
        controller.executor.execute(() -> {
            controller.releaseProtocolProxy();
            controller.sendEsimStatus();
        });
    }
}
