/*
 * Single Runnable type for many operations on the migration flow, chosen by opCode when run()
 * executes. Cases 0 to 11 act on a D2dMigrationController, 12 on a UsbD2dMigrateFlowActivity, 13
 * to 16 on an IosMigrationManager and its IosBackupDriver session, and 17 on a RequestQueue. Case
 * 18, case 19 and every other value act on a SmartDeviceSession. The constructors only record the
 * target and the code, so a mismatched pair fails with a ClassCastException in run(). Case 15
 * posts a new instance with opCode 18 to the queue's dispatcher, chaining one operation into
 * another.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateFlowActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunnable implements Runnable {
    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                ((D2dMigrationController) target).startIosWhatsAppExport();
                return;
            case 1:
                ((D2dMigrationController) target).onTransferCanceled();
                return;
            // Clears the canceled flag. Metric 71 is recorded only while the transfer phase is 5;
            // in any other phase nothing is logged.
            case 2: {
                D2dMigrationController controller = (D2dMigrationController) target;
                controller.isCanceled = false;
                if (controller.migrateState.getTransferPhase() == 5) {
                    controller.metricsLogger.record(71);
                    return;
                }
                return;
            }
            // Mirror of case 2: it sets the canceled flag and records 61 only in transfer phase 5.
            case 3: {
                D2dMigrationController controller = (D2dMigrationController) target;
                controller.isCanceled = true;
                if (controller.migrateState.getTransferPhase() == 5) {
                    controller.metricsLogger.record(61);
                    return;
                }
                return;
            }
            case 4:
                ((D2dMigrationController) target).migrateState.setBannerShown();
                return;
            // Runs once per controller: the isCancelled check followed by markCancelled makes a
            // second dispatch return at once. After that, devices that support system restore
            // enter state 7 and run SystemRestoreTask in the background, while all other devices
            // go straight to the final hold.
            case 5: {
                D2dMigrationController controller = (D2dMigrationController) target;
                ThreadChecks.assertExecutor(controller.executor);
                if (controller.migrateState.isCancelled()) {
                    return;
                }
                controller.migrateState.markCancelled();
                if (DeviceUtils.isSystemRestoreSupported(controller.appContext)) {
                    controller.logger.info("Starting system restore");
                    controller.migrateState.startRestoring();
                    controller.setState(7);
                    D2dMigrationController.executeInBackground(new SystemRestoreTask(controller));
                    return;
                }
                controller.startFinalHold();
                return;
            }
            case 6:
                ((D2dMigrationController) target).cancelBySource();
                return;
            case 7:
                ((D2dMigrationController) target).metricsLogger.recordCode(7);
                return;
            case 8:
                ((D2dMigrationController) target).reinitialize();
                return;
            case 9:
                ((D2dMigrationController) target).onMigrationReady();
                return;
            case 10:
                ((D2dMigrationController) target).startEsimDownload();
                return;
            case 11:
                ((D2dMigrationController) target).onRestoreFinished();
                return;
            // This is the only case that takes a UsbD2dMigrateFlowActivity target; it clears the
            // paused state on that activity's flow controller.
            case 12:
                ((UsbD2dMigrateFlowActivity) target).flowController.clearPaused();
                return;
            // Indexes the source device's backup, and does nothing if there is no connection pool.
            // The mode starts at 2. It drops to 4, where the log says the backup is ignored, when
            // the device encrypts backups, or requires encryption, while pairing is not enabled.
            // In mode 4, startDriver is skipped. In mode 2, a failed startDriver ends the case
            // before any handler is reset or the loop is run.
            case 13: {
                IosMigrationManager manager = (IosMigrationManager) target;
                try {
                    IosBackupDriver driver = manager.session;
                    if (driver.connectionPool != null) {
                        // Mode 2 is the default; the log after the checks prints whichever mode
                        // was finally chosen.
                        driver.progressState = 2;
                        DeviceProfile profile = driver.indexRequest;
                        IosMigrationState state = driver.backupHelper;
                        // The password is copied onto the profile before the encryption checks,
                        // and before RestoreStep.build receives that profile.
                        profile.password = state.getPassword();
                        if (profile.flagN && !state.isPairingEnabled()) {
                            IosBackupDriver.logger.info("Indexing ignoring backup, because it's encrypted");
                            driver.progressState = 4;
                        } else if (driver.indexRequest.flagO && !driver.backupHelper.isPairingEnabled()) {
                            IosBackupDriver.logger.info("Indexing ignoring backup, because it requires encryption, but it's not set");
                            driver.progressState = 4;
                        } else if (!driver.startDriver()) {
                            IosBackupDriver.logger.warn("Couldn't validate iPhone, not indexing");
                            return;
                        }
                        IosBackupDriver.logger.info("Indexing with mode %d", driver.progressState);
                        Iterator handlerIterator = driver.indexerGroup.handlers.iterator();
                        while (handlerIterator.hasNext()) {
                            ((AbstractFlavorHandler) handlerIterator.next()).reset();
                        }
                        TransferProgressNode provider = new TransferProgressNode(driver.context);
                        RestoreStep restoreStep = driver.sessionState;
                        // The loop runs with the chosen mode and a fresh TransferProgressNode.
                        // Follow-up work happens only if the loop returns true and the driver is
                        // not yet verified.
                        if (driver.runDriverLoop(RestoreStep.build(driver.connectionPool, driver.preferences, driver.backupDir, provider, driver.indexRequest, driver.tracker, driver.progressState, driver.manifestHolder, driver.indexerGroup, driver.statusReporter, driver.context, driver.callback))) {
                            if (!driver.verified) {
                                driver.ready = true;
                                IosMigrationState pairingState = driver.backupHelper;
                                // Without completed and enabled pairing, the index is finalized
                                // with false. Otherwise phase 5 also finalizes with false, phase 3
                                // finalizes with true, and any other nonzero phase shows the
                                // decryption prompt instead.
                                if (!pairingState.isPairingComplete() || !pairingState.isPairingEnabled()) {
                                    driver.finalizeIndexing(false);
                                    return;
                                }
                                int currentPhase = pairingState.getPhase();
                                if (currentPhase == 0) {
                                    throw null;
                                } else if (currentPhase != 5) {
                                    int phase = pairingState.getPhase();
                                    if (phase == 0) {
                                        throw null;
                                    } else if (phase == 3) {
                                        driver.finalizeIndexing(true);
                                        return;
                                    } else {
                                        pairingState.showDecryptionPrompt();
                                        return;
                                    }
                                } else {
                                    driver.finalizeIndexing(false);
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    return;
                } catch (InterruptedException e) {
                    IosMigrationManager.LOG.fail("Index was interrupted", e);
                    return;
                }
            }
            // Runs the driver loop in mode 5 with no progress provider, which the interrupt log
            // calls observeNotifications. It is skipped when there is no connection pool.
            case 14: {
                IosMigrationManager manager = (IosMigrationManager) target;
                try {
                    IosBackupDriver driver = manager.session;
                    if (driver.connectionPool == null) {
                        return;
                    }
                    RestoreStep restoreStep = driver.sessionState;
                    driver.runDriverLoop(RestoreStep.build(driver.connectionPool, driver.preferences, driver.backupDir, null, driver.indexRequest, driver.tracker, 5, driver.manifestHolder, driver.indexerGroup, driver.statusReporter, driver.context, driver.callback));
                    return;
                } catch (InterruptedException e) {
                    IosMigrationManager.LOG.warnWithCause("observeNotifications was interrupted", e);
                    return;
                }
            }
            // Pairs with and validates the source device. It runs the loop in mode 0 with no
            // progress provider and no manifest holder, and continues only on success while the
            // driver is unverified. Unlike cases 13 and 14, it does not check connectionPool
            // first.
            case 15: {
                IosMigrationManager manager = (IosMigrationManager) target;
                try {
                    IosBackupDriver driver = manager.session;
                    RestoreStep restoreStep = driver.sessionState;
                    if (driver.runDriverLoop(RestoreStep.build(driver.connectionPool, driver.preferences, driver.backupDir, null, driver.indexRequest, driver.tracker, 0, null, driver.indexerGroup, driver.statusReporter, driver.context, driver.callback))) {
                        if (!driver.verified) {
                            RequestQueue queue = driver.callback;
                            Object dispatcher = queue.dispatcher;
                            Object waiting = queue.waitingRequests;
                            // Chains opCode 18 onto the queue's dispatcher, with waitingRequests
                            // as the target.
                            DispatchRunnable dispatch = new DispatchRunnable((Device) waiting, 18);
                            ((ThreadPoolExecutor) dispatcher).execute(dispatch);
                            driver.statusReporter.reportDevice(driver.indexRequest);
                            driver.settings.saveProductVersion(driver.indexRequest.getProductVersion());
                            DeviceProfile profile = driver.indexRequest;
                            try {
                                // The model key is the URL-encoded product type and version joined
                                // by ':'. Encoding turns any ':' inside a value into %3A, which
                                // keeps the separator unambiguous: type A:1 and version 2 give
                                // A%3A1:2.
                                List product = Arrays.asList(
                                        URLEncoder.encode(profile.getProductType(), Encodings.UTF_8.name()),
                                        URLEncoder.encode(profile.getProductVersion(), Encodings.UTF_8.name()));
                                String join = TextUtils.join(":", product);
                                if (MigrateUtil.isSourceDeviceAllowed(join, true)) {
                                    DeviceProfile deviceProfile = driver.indexRequest;
                                    AlarmErrorReporter catalog = driver.statusReporter;
                                    RequestQueue callback = driver.callback;
                                    IosBackupDriver.logger.debug("Device will encrypt backups: %b", deviceProfile.flagN);
                                    IosBackupDriver.logger.debug("Device requires encryption for backups: %b", deviceProfile.flagO);
                                    // Devices that encrypt backups mark pairing complete and
                                    // report 3. Devices that only require encryption report 6,
                                    // clear earlier errors and call enableWhatsapp. Both paths
                                    // then dispatch cache work.
                                    if (deviceProfile.flagN) {
                                        driver.backupHelper.setPairingComplete();
                                        catalog.reportCode(3);
                                        callback.dispatchCacheWork();
                                        return;
                                    } else if (deviceProfile.flagO) {
                                        catalog.reportCode(6);
                                        catalog.clearErrors();
                                        driver.backupHelper.enableWhatsapp();
                                        callback.dispatchCacheWork();
                                        return;
                                    } else {
                                        // With neither flag set, flow mode 2 also notifies done,
                                        // and any nonzero mode calls disableWhatsapp.
                                        int flowMode = driver.backupHelper.getFlowMode();
                                        if (flowMode != 0) {
                                            if (flowMode == 2) {
                                                catalog.notifyDone();
                                            }
                                            driver.backupHelper.disableWhatsapp();
                                            return;
                                        }
                                        throw null;
                                    }
                                } else {
                                    // For an unsupported model, code 12 is reported and
                                    // TaskRunnable2 with code 1 is posted to the queue's
                                    // dispatcher.
                                    IosBackupDriver.logger.warn("The source device model is not supported. %s - %s", driver.indexRequest.getProductType(), driver.indexRequest.getProductVersion());
                                    driver.statusReporter.reportCode(12);
                                    RequestQueue callback = driver.callback;
                                    Object callbackDispatcher = callback.dispatcher;
                                    TaskRunnable2 task = new TaskRunnable2(callback, 1, null);
                                    ((ThreadPoolExecutor) callbackDispatcher).execute(task);
                                    return;
                                }
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException("Should not happen, UTF-8 not supported?", e);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (InterruptedException e) {
                    IosMigrationManager.LOG.fail("pairAndValidate was interrupted", e);
                    return;
                }
            }
            // Replaces the manager's session with a new IosBackupDriver built from the manager's
            // context, preferences, backup directory, queue, reporter and engine. Cases 13 to 15
            // read manager.session, so they act on whichever driver this case stored last.
            case 16: {
                IosMigrationManager manager = (IosMigrationManager) target;
                Context context = manager.context;
                SharedPreferences preferences = manager.preferences;
                File backupDir = manager.backupDir;
                RequestQueue queue = manager.migrationContext;
                AlarmErrorReporter reporter = (AlarmErrorReporter) manager.progressTracker;
                manager.session = new IosBackupDriver(context, preferences, backupDir, queue, reporter, manager.engine, null);
                return;
            }
            // Resets the device first and only then shuts down the IosMigrationManager held in the
            // queue's cache.
            case 17: {
                RequestQueue queue = (RequestQueue) target;
                ((Device) queue.waitingRequests).resetDevice();
                ((IosMigrationManager) queue.cache).shutdown();
                return;
            }
            // Logs metrics event 27 after the executor check; case 15 posts this after a
            // successful driver loop.
            case 18: {
                SmartDeviceSession session = (SmartDeviceSession) target;
                ThreadChecks.assertExecutor(session.executor);
                session.metricsLogger.logEvent(27);
                return;
            }
            // In USB state-machine state 1, the state moves to awaiting-or-error. In any other
            // state the callback is ignored and, as the notice says, migration goes on without the
            // backup.
            case 19: {
                SmartDeviceSession session = (SmartDeviceSession) target;
                ThreadChecks.assertExecutor(session.executor);
                if (session.usbState.getStateMachineState() == 1) {
                    session.usbState.setAwaitingOrError();
                    return;
                }
                session.logger.notice("Failed IosPreindex validation after add account, ignore activity callback,will proceed with migration excluding backup");
                return;
            }
            // Every opCode above 19, or below 0, lands here: the USB state is reset with a string
            // resource and the trust refusal is logged.
            default: {
                SmartDeviceSession session = (SmartDeviceSession) target;
                ThreadChecks.assertExecutor(session.executor);
                session.usbState.resetForDevice(session.context.getString(2131886574));
                session.logger.info("Ios Trust denied");
                return;
            }
        }
    }

    /**
     * Each constructor records only the target and the opCode, and the target's type must match
     * the cases that opCode reaches.
     */
    public DispatchRunnable(IosMigrationManager target, int i) {
        this.opCode = i;
        this.target = target;
    }

    public DispatchRunnable(RequestQueue target, int i, byte[] marker) {
        this.opCode = i;
        this.target = target;
    }

    public DispatchRunnable(D2dMigrationController target, int i) {
        this.opCode = i;
        this.target = target;
    }

    public DispatchRunnable(Device target, int i) {
        this.opCode = i;
        this.target = target;
    }

    public DispatchRunnable(UsbD2dMigrateFlowActivity target, int i) {
        this.opCode = i;
        this.target = target;
    }

    private final int opCode;
    public final Object target;
}
