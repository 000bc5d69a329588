package unnamed;

import android.app.backup.BackupManager;
import android.app.backup.RestoreSession;
import android.os.AsyncTask;

/**
 * The platform restore of the app data that arrived: it needs a restore session of the backup
 * service; once it has ended, or when there is none, the migration is recorded as complete (the
 * state that the final hold's end reads to reach RESTORE_COMPLETED) and the controller goes on to
 * the final hold. With no play final hold to wait for, the hold has ended then and the flow is
 * complete.
 */
public final class SystemRestoreTask extends AsyncTask<Void, Void, Void> {
    private final D2dMigrationController controller;

    public SystemRestoreTask(D2dMigrationController controller) {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        RestoreSession session;
        try {
            // A SecurityException from the backup service is handled the same as having no
            // session.
            session = new BackupManager(controller.appContext).beginRestoreSession();
        } catch (SecurityException e) {
            session = null;
        }
        // With no session, nothing is restored, but onPostExecute still moves the flow on.
        if (session == null) {
            controller.logger.warning("No restore session from the backup service; nothing restored");
            return null;
        }
        controller.logger.info("Restore session opened; the backup service restores the transferred data");
        // The session is closed at once; the flow goes on in onPostExecute either way.
        session.endRestoreSession();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, so the controller work is handed to the
        // controller's executor.
        controller.executor.execute(() -> {
            // The completion must be recorded before the final hold starts, because the hold's end
            // reads that state.
            controller.onMigrationPaused();
            controller.startFinalHold();
            // When no final hold is pending, the hold is already over and the flow is finished
            // now.
            if (!controller.holdPending) {
                controller.migrateState.completeFlow();
            }
        });
    }
}
