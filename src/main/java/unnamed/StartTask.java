package unnamed;

import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateService;

/**
 * Starts the Wi-Fi service's flow on its executor: a new session builds its protocol and waits
 * for the source; a session that is already under way is left as it is.
 */
public final class StartTask implements Runnable {
    private final WifiD2dMigrateService service;

    public StartTask(WifiD2dMigrateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        D2dMigrationController controller = service.activeTask;
        // No session, or a session past phase 0, is left as it is, so running this task again does
        // not rebuild the protocol.
        if (controller == null || controller.migrateState.getTransferPhase() != 0) {
            return;
        }
        // Any controller that is not an IosWifiSession is cast to WifiD2dFlow, so any other kind
        // would throw ClassCastException.
        if (controller instanceof IosWifiSession) {
            ((IosWifiSession) controller).createHotspot();
        } else {
            ((WifiD2dFlow) controller).createProtocol();
        }
        controller.onBackupReady();
    }
}
