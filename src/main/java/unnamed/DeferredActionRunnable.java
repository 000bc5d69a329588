/*
 * Runs one of many deferred actions, selected by an integer kind passed along with the target
 * object. Every constructor stores the target in the same Object field, and run casts it to the
 * type that kind expects; a wrong pairing of kind and target throws ClassCastException. The
 * actions cover steps of the cloud restore flow, saving a key version before finishing the lock
 * screen activity, error reporting, publishing a computed value, fragment and screen changes, and
 * migration controller state.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;
import com.google.android.apps.pixelmigrate.cloudrestore.service.RestoreService;
import com.google.android.apps.pixelmigrate.component.LauncherRestoreFinishReceiver;
import com.google.android.apps.pixelmigrate.component.RestoreChoiceActivity;
import com.google.android.apps.pixelmigrate.component.StubLauncherActivity;

import java.util.ArrayList;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Chooses the branch in run. Any kind above 19 falls to the default branch, which expects a
     * BoundD2dMigrateServiceStub.
     */
    private final int kind;
    public final Object target;

    public DeferredActionRunnable(RestoreTaskHost restoreTaskHost, int kind) {
        this.kind = kind;
        this.target = restoreTaskHost;
    }

    public DeferredActionRunnable(ExecutorTask executorTask, int kind) {
        this.kind = kind;
        this.target = executorTask;
    }

    public DeferredActionRunnable(CloudRestoreContinueFragment cloudRestoreContinueFragment, int kind) {
        this.kind = kind;
        this.target = cloudRestoreContinueFragment;
    }

    public DeferredActionRunnable(KeyRecoveryListener keyRecoveryListener, int kind) {
        this.kind = kind;
        this.target = keyRecoveryListener;
    }

    public DeferredActionRunnable(ProgressTracker progressTracker, int kind) {
        this.kind = kind;
        this.target = progressTracker;
    }

    public DeferredActionRunnable(SetupCallback setupCallback, int kind) {
        this.kind = kind;
        this.target = setupCallback;
    }

    public DeferredActionRunnable(BaseMigrateActivity baseMigrateActivity, int kind) {
        this.kind = kind;
        this.target = baseMigrateActivity;
    }

    public DeferredActionRunnable(BaseMigrateService baseMigrateService, int kind) {
        this.kind = kind;
        this.target = baseMigrateService;
    }

    public DeferredActionRunnable(BoundD2dMigrateServiceStub boundD2dMigrateServiceStub, int kind) {
        this.kind = kind;
        this.target = boundD2dMigrateServiceStub;
    }

    public DeferredActionRunnable(CloudRestoreFlowActivity cloudRestoreFlowActivity, int kind) {
        this.kind = kind;
        this.target = cloudRestoreFlowActivity;
    }

    public DeferredActionRunnable(KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity, int kind) {
        this.kind = kind;
        this.target = keyRecoveryLockScreenEntryActivity;
    }

    public DeferredActionRunnable(RestoreChoiceActivity restoreChoiceActivity, int kind) {
        this.kind = kind;
        this.target = restoreChoiceActivity;
    }

    public DeferredActionRunnable(StubLauncherActivity stubLauncherActivity, int kind) {
        this.kind = kind;
        this.target = stubLauncherActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CloudRestoreFlowActivity cloudRestoreFlowActivity = (CloudRestoreFlowActivity) this.target;
                // Step 2 is marked complete before the refresh, so the redrawn UI sees the new
                // state.
                cloudRestoreFlowActivity.stepCompletion.put(2, true);
                cloudRestoreFlowActivity.refreshUi();
                return;
            case 1:
                IntroFragment introFragment = new IntroFragment();
                CloudRestoreFlowActivity cloudRestoreFlowActivity2 = (CloudRestoreFlowActivity) this.target;
                cloudRestoreFlowActivity2.showFragment(introFragment, "FRAGMENT");
                cloudRestoreFlowActivity2.refreshUi();
                return;
            case 2:
                CloudRestoreFlowActivity cloudRestoreFlowActivity3 = (CloudRestoreFlowActivity) this.target;
                // Step 6 is marked successful first. The restore only starts if the helper
                // singleton reports that it is ready; otherwise the step stays recorded and
                // nothing more happens here.
                cloudRestoreFlowActivity3.setStepResult(6, true);
                AppDataHelper2 helper = AppDataHelper2.getInstance();
                if (helper.restoreReady) {
                    cloudRestoreFlowActivity3.startRestore();
                    return;
                }
                return;
            case 3:
                CloudRestoreFlowActivity cloudRestoreFlowActivity4 = (CloudRestoreFlowActivity) this.target;
                cloudRestoreFlowActivity4.logger.warn("Restore jobs timeout! Force Activity to finish.");
                // On timeout with jobs still pending, each of the two stages not yet complete is
                // logged with error 5 and its step (6 or 7) is set to failed.
                if (cloudRestoreFlowActivity4.hasPendingJobs()) {
                    if (!cloudRestoreFlowActivity4.state.dirty) {
                        cloudRestoreFlowActivity4.eventLogger.recordStepError(4, 5);
                        cloudRestoreFlowActivity4.setStepResult(6, false);
                    }
                    if (!cloudRestoreFlowActivity4.state.finished) {
                        cloudRestoreFlowActivity4.eventLogger.recordStepError(5, 5);
                        cloudRestoreFlowActivity4.setStepResult(7, false);
                    }
                }
                // Whether or not jobs were pending, flow result 5 is recorded and the activity
                // finishes with result -1, which is Activity.RESULT_OK.
                cloudRestoreFlowActivity4.eventLogger.recordFlowResult(5);
                cloudRestoreFlowActivity4.finishWithResult(-1);
                return;
            case 4:
                CloudRestoreFlowActivity cloudRestoreFlowActivity5 = (CloudRestoreFlowActivity) this.target;
                cloudRestoreFlowActivity5.component.backupAccountManagerServiceClient.recordRestoreStart(cloudRestoreFlowActivity5.restoreParams.account);
                cloudRestoreFlowActivity5.logger.verbose("Starting RestoreService");
                // The restore start is recorded with the account before the service is launched.
                // The pending ids are passed as a new ArrayList built from the state's collection.
                cloudRestoreFlowActivity5.startService(RestoreService.createStartIntent((Context) this.target, cloudRestoreFlowActivity5.sessionId, new ArrayList(cloudRestoreFlowActivity5.state.pendingIds)));
                return;
            case 5:
                ((CloudRestoreFlowActivity) this.target).onBackPressed();
                return;
            case 6:
                KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity = (KeyRecoveryLockScreenEntryActivity) this.target;
                try {
                    try {
                        // The key version is saved only when it is present and the helper
                        // connection exists. In every other case the branch just logs.
                        String str = keyRecoveryLockScreenEntryActivity.state.secondaryKeyVersion;
                        if (str == null) {
                            KeyRecoveryLockScreenEntryActivity.logger.debug("state.getSecondaryKeyVersion() returns null.");
                        } else if (keyRecoveryLockScreenEntryActivity.helper == null) {
                            KeyRecoveryLockScreenEntryActivity.logger.severe("Couldn't save secondary key version since migrateHelperConnection is null.");
                        } else {
                            ((MigrationConfig) keyRecoveryLockScreenEntryActivity.recoveryManager.config).store.save(str);
                        }
                    } catch (RemoteException e) {
                        KeyRecoveryLockScreenEntryActivity.logger.error("Error setting ancestral secondary key version", e);
                    } catch (InterruptedException e2) {
                        // Restores the thread's interrupt flag so that code further up can still
                        // see the interruption.
                        Thread.currentThread().interrupt();
                        KeyRecoveryLockScreenEntryActivity.logger.error("Error setting ancestral secondary key version", e2);
                    }
                    return;
                } finally {
                    // The finally block posts kind 7 to the UI thread on every path, including
                    // errors, so the activity finishes whether or not the save worked.
                    keyRecoveryLockScreenEntryActivity.runOnUiThread(new DeferredActionRunnable(keyRecoveryLockScreenEntryActivity, 7));
                }
            case 7:
                ((KeyRecoveryLockScreenEntryActivity) this.target).finishSuccessfully();
                return;
            // Kinds 8 and 9 both report a network error to the host's callback.
            case 8:
            case 9:
                ((RestoreTaskHost) this.target).callback.onError(LskfCheckResult.NETWORK_ERROR);
                return;
            case 10:
                ExecutorTask executorTask = (ExecutorTask) this.target;
                // Computes on the running thread and publishes to the same target viewed as a
                // ValueHolder, so the target must implement both types.
                Object compute = executorTask.compute();
                ((ValueHolder) this.target).publish(compute);
                return;
            case 11:
                CloudRestoreContinueFragment cloudRestoreContinueFragment = (CloudRestoreContinueFragment) this.target;
                // Skips the continue when the fragment has no activity or its activity is
                // destroyed, since the timeout runnable can fire after the screen is gone.
                if (cloudRestoreContinueFragment.getActivity() != null && !cloudRestoreContinueFragment.getActivity().isDestroyed()) {
                    cloudRestoreContinueFragment.notifyContinue();
                    return;
                } else {
                    CloudRestoreContinueFragment.logger.info("Not executing screen timeout runnable - activity is destroyed");
                    return;
                }
            case 12:
                ((KeyRecoveryListener) this.target).onResumeOnNewDevice();
                return;
            case 13:
                ((KeyRecoveryListener) this.target).onResumeOnOriginalDevice();
                return;
            case 14:
                ((ProgressTracker) this.target).start();
                return;
            case 15:
                ((SetupCallback) this.target).onRetry();
                return;
            case 16:
                IntroFragment introFragment2 = new IntroFragment();
                ((BaseActivity) this.target).changeFragment(introFragment2, false);
                return;
            case 17:
                // The stub launcher is disabled before the activity finishes.
                LauncherRestoreFinishReceiver.disableStubLauncher((Context) this.target);
                ((StubLauncherActivity) this.target).finish();
                return;
            case 18:
                BaseMigrateActivity baseMigrateActivity = (BaseMigrateActivity) this.target;
                baseMigrateActivity.renderState();
                // The current fragment may be null, in which case only the state is rendered and
                // no fragment is told it was shown.
                BaseSetupFragment currentFragment = baseMigrateActivity.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onFragmentShown();
                    return;
                }
                return;
            case 19:
                BaseMigrateService baseMigrateService = (BaseMigrateService) this.target;
                baseMigrateService.controller.onServiceDestroyed();
                // Clears the controller after finishing it so a later run does not finish it twice.
                baseMigrateService.controller = null;
                return;
            default:
                // Default kind: checks the controller's executor and moves the controller to state
                // 3. If the source device is connected it retries the protocol; otherwise it logs
                // and hands off to the no-connection handling.
                D2dMigrationController d2dMigrationController = ((BoundD2dMigrateServiceStub) this.target).service.controller;
                ThreadChecks.checkNotNull(d2dMigrationController.executor);
                d2dMigrationController.setState(3);
                if (d2dMigrationController.migrateState.isConnected()) {
                    d2dMigrationController.retryProtocol();
                    return;
                }
                d2dMigrationController.logger.warn("Ignoring indexing because there is no connection with source device.");
                d2dMigrationController.onNoConnection();
                return;
        }
    }
}
