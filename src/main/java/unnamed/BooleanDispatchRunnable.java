/*
 * Runnable that delivers one boolean to one of several targets, chosen by opCode at run time.
 * opCode 0 reports a connection change and 1 sets flag 3 on a CloudRestoreFlowActivity. 2 passes
 * the flag to onIosWhatsAppExportCanceled, 3 and 4 update controller settings, and 5 answers the
 * decryption-password prompt. Any other value stores the result on a ResultCallback's handler. The
 * constructors only fix the target type, so callers must pair each opCode with a matching target,
 * or run() fails its cast.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;

public final class BooleanDispatchRunnable implements Runnable {
    @Override
    public final void run() {
        int opCode = this.opCode;
        boolean defaultValue = false;
        if (opCode != 0) {
            if (opCode != 1) {
                if (opCode != 2) {
                    if (opCode != 3) {
                        if (opCode != 4) {
                            // This is the fallback for every opCode outside 0 to 5, and
                            // resultReady ends up equal to enabled.
                            if (opCode != 5) {
                                ((ResultCallbackHandler) ((ResultCallback) target).handler).resultReady = enabled ? true : defaultValue;
                                return;
                            }
                            IosBackupDriver driver = ((IosMigrationManager) target).session;
                            // true means a password was entered (state 2) and false that the
                            // prompt was skipped (state 5). Either way, indexing is finalized with
                            // the same flag.
                            if (enabled) {
                                IosBackupDriver.logger.debug("iOS decryption password entered by user.");
                                driver.statusReporter.reportPasswordState(2);
                            } else {
                                IosBackupDriver.logger.debug("iOS decryption password skipped by user.");
                                driver.statusReporter.reportPasswordState(5);
                            }
                            driver.finalizeIndexing(enabled);
                            return;
                        }
                        BoundD2dMigrateServiceStub service = (BoundD2dMigrateServiceStub) target;
                        D2dMigrationController controller = service.service.controller;
                        // One flag drives both the alternate timeouts and metrics logging.
                        controller.useAlternateTimeouts = enabled;
                        controller.metricsLogger.loggingEnabled = enabled;
                    } else {
                        BoundD2dMigrateServiceStub service = (BoundD2dMigrateServiceStub) target;
                        D2dMigrationController controller = service.service.controller;
                        ThreadChecks.assertExecutor(controller.executor);
                        // holdPending is sticky: once it is true, a later false leaves it true.
                        // For example, holdPending true with enabled false still stores true.
                        if (enabled || controller.holdPending) {
                            defaultValue = true;
                        }
                        controller.holdPending = defaultValue;
                    }
                } else {
                    ((BoundD2dMigrateServiceStub) target).service.controller.onIosWhatsAppExportCanceled(enabled);
                }
            } else {
                ((CloudRestoreFlowActivity) target).setFlag(3, enabled);
            }
        } else {
            ((BoundD2dMigrateServiceStub) target).service.controller.onConnectionChanged(enabled);
        }
    }

    public BooleanDispatchRunnable(IosMigrationManager target, boolean value, int i) {
        this.opCode = i;
        this.target = target;
        this.enabled = value;
    }

    public BooleanDispatchRunnable(BoundD2dMigrateServiceStub target, boolean value, int i) {
        this.opCode = i;
        this.target = target;
        this.enabled = value;
    }

    public BooleanDispatchRunnable(ResultCallback target, boolean value, int i, byte[] marker) {
        this.opCode = i;
        this.target = target;
        this.enabled = value;
    }

    public BooleanDispatchRunnable(CloudRestoreFlowActivity target, boolean value, int i) {
        this.opCode = i;
        this.target = target;
        this.enabled = value;
    }

    private final int opCode;
    public final boolean enabled;
    public final Object target;
}
