package unnamed;

import java.util.concurrent.Future;

/**
 * iOS transfer related callbacks.
 */
public final class IosTransferCallbacks implements IosMigrationCallbacks {
    public final IosMigrationManager controller;
    public final ConnectionMonitor statusReporter;

    public IosTransferCallbacks(IosMigrationManager controller, ConnectionMonitor statusReporter) {
        this.controller = controller;
        // Fails fast with a NullPointerException on a null reporter.
        statusReporter.getClass();
        this.statusReporter = statusReporter;
    }

    @Override
    public final void pairAndValidate() {
        MigrationSession.getInstance().onPairingStarted();
        // Each callback must run on the controller's callback executor with an active session; the
        // work itself is handed to the worker executor.
        ThreadChecks.checkOnExecutor(controller.executor);
        Checks.checkState(controller.session != null);
        IosMigrationManager.LOG.info("Pair and Validate");
        controller.backupExecutor.execute(new ControllerTask(controller, 15));
    }

    @Override
    public final void startBackgroundTask() {
        ThreadChecks.checkOnExecutor(controller.executor);
        Checks.checkState(controller.session != null);
        // The future is kept so that cancelIndexing can interrupt it.
        controller.pendingTask = controller.backupExecutor.submit(new ControllerTask(controller, 14));
    }

    @Override
    public final void onDecryptionActionTaken(boolean passwordEntered) {
        ThreadChecks.checkOnExecutor(controller.executor);
        Checks.checkState(controller.session != null);
        IosMigrationManager.LOG.info("onActionTakenOnDecryption");
        controller.backupExecutor.execute(new BooleanDispatchRunnable(controller, passwordEntered, 5));
    }

    @Override
    public final void requestAuthorization() {
        // Always throws; this callback does not apply to this flow.
        throw new UnsupportedOperationException("requestAuthorization should not be called for "
                + "iOS.");
    }

    @Override
    public final void resetMigration() {
        controller.shutdown();
        statusReporter.reportStatus(2, 3);
    }

    @Override
    public final void onEvent(BackupItemList items) {
    }

    @Override
    public final void indexIphoneDevice() {
        ThreadChecks.checkOnExecutor(controller.executor);
        Checks.checkState(controller.session != null);
        IosMigrationManager.LOG.info("indexing iPhone");
        controller.backupExecutor.execute(new ControllerTask(controller, 13));
    }

    @Override
    public final void restoreFromIphone(BackupEntryList summary) {
        ThreadChecks.checkOnExecutor(controller.executor);
        Checks.checkState(controller.session != null);
        IosMigrationManager.LOG.info("restoring data from iPhone");
        controller.backupExecutor.execute(new RestoreTask(controller, summary));
    }

    @Override
    public final void cancelIndexing() {
        ThreadChecks.checkOnExecutor(controller.executor);
        // Throws a NullPointerException when no session exists.
        controller.session.getClass();
        Future<?> pendingTask = controller.pendingTask;
        if (pendingTask != null && !pendingTask.isDone()) {
            IosBackupDriver session = controller.session;
            if (session.connectionPool != null) {
                BackupIndexer indexer = session.indexer;
                if (indexer != null) {
                    // The indexer is cancelled before the future is interrupted, and only while a
                    // connection is present.
                    indexer.cancel();
                }
            }
            controller.pendingTask.cancel(true);
        }
    }

    @Override
    public final void onResume() {
    }
}
