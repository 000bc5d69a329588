package com.google.android.apps.pixelmigrate.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;

import unnamed.DeviceUtils;

/**
 * The cleanup after a boot: once the device is set up, the components that only serve the setup
 * flow are turned off. The broadcast is finished when the work is done.
 */
final class CleanupTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final BroadcastReceiver.PendingResult pendingResult;

    CleanupTask(Context context, BroadcastReceiver.PendingResult pendingResult) {
        // The task runs after the receiver's onReceive has returned, so it holds the application
        // context rather than the one passed in.
        this.context = context.getApplicationContext();
        this.pendingResult = pendingResult;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Before setup ends these components are still needed, so nothing is disabled; the
        // broadcast is still finished in onPostExecute.
        if (!DeviceUtils.isDeviceProvisioned(context)) {
            D2dMigrateCleanerReceiver.logger.info("Device not set up yet; nothing to clean up");
            return null;
        }
        for (String className : D2dMigrateCleanerReceiver.activityClassNames) {
            D2dMigrateCleanerReceiver.logger.info("Disabling %s", className);
            D2dMigrateCleanerReceiver.disableComponent(context, className);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs after either return of doInBackground, so the pending broadcast is finished whether
        // or not anything was disabled.
        pendingResult.finish();
    }
}
