/*
 * Wraps one operation on a migration screen or service as a ServiceAction, so a call can be queued
 * and run later. The int type fixed at construction picks the branch in run(), and target holds
 * the object that branch casts and acts on. Most branches forward a single call to the target
 * activity's boundService. Type 6 runs a longer resume sequence driven by the activity's
 * stateMachineHandler, and type 18 acts on a BoundD2dMigrateService directly.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateFlowActivity;
import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateFlowActivity;

public final class ActionRunnable implements ServiceAction {
    /**
     * Picks the branch in run() and never changes. Values 0 to 18 have their own case, and any
     * other value, negatives included, falls to the default.
     */
    private final int type;
    /**
     * Its runtime class must fit the cast in the chosen branch. Types 0 to 10 expect a
     * BaseMigrateActivity, 11 to 17 a UsbD2dMigrateFlowActivity, 18 a BoundD2dMigrateService, and
     * any other value a WifiD2dMigrateFlowActivity. A mismatch throws ClassCastException only when
     * run() executes, not at construction.
     */
    public final Object target;

    @Override
    public final void run() {
        // Each branch reads boundService from the target when run() executes, so it uses whatever
        // service reference the target holds at that moment.
        switch (type) {
            case 0:
                BaseMigrateActivity activity = (BaseMigrateActivity) this.target;
                activity.boundService.notifyEsimActivated();
                break;

            case 1:
                BaseMigrateActivity activity2 = (BaseMigrateActivity) this.target;
                activity2.boundService.completeTransfer();
                break;

            case 2:
                BaseMigrateActivity activity3 = (BaseMigrateActivity) this.target;
                activity3.boundService.resetMigration();
                break;

            case 3:
                BaseMigrateActivity activity4 = (BaseMigrateActivity) this.target;
                activity4.boundService.beginTransfer();
                break;

            case 4:
                BaseMigrateActivity activity5 = (BaseMigrateActivity) this.target;
                activity5.boundService.closeSession();
                break;

            // Types 4 and 5 make the same closeSession call.
            case 5:
                BaseMigrateActivity activity11 = (BaseMigrateActivity) this.target;
                activity11.boundService.closeSession();
                break;

            case 6:
                BaseMigrateActivity activity6 = (BaseMigrateActivity) this.target;

                // First reacts to the handler's saved state: a pending warning asks the activity
                // to wait, and flow phase 2 together with transfer phase 2 triggers a retry. Only
                // then does the branch configure the service and start indexing.
                if (activity6.stateMachineHandler.isWarned()) {
                    activity6.onServiceWaitRequired();
                }
                if (activity6.getFlowPhase() == 2
                        && activity6.stateMachineHandler.getTransferPhase() == 2) {
                    activity6.onRetryRequested();
                }

                // The extra is read from the launch intent on every run, and a missing extra
                // counts as false.
                activity6.boundService.setBackgroundMode(activity6.getIntent().getBooleanExtra("allow_play_final_hold", false));
                activity6.boundService.setEsimMode(activity6.isDeferredSetup());
                activity6.boundService.startIndexing();
                // This check runs after startIndexing, so when the final sub-state is 3 the reset
                // comes after indexing has been started.
                if (activity6.stateMachineHandler.getFinalSubState() == 3) {
                    activity6.boundService.resetMigration();
                }
                // The recovery flag is cleared before the selections are resent. A later run of
                // this branch therefore resends them only if the handler sets the flag again.
                if (activity6.stateMachineHandler.isRecoveryNeeded()) {
                    activity6.stateMachineHandler.clearRecovery();
                    activity6.sendSelectionsToService();
                }
                break;

            // The bare startIndexing call, without the state checks and service setup of type 6.
            case 7:
                BaseMigrateActivity a7 = (BaseMigrateActivity) this.target;
                a7.boundService.startIndexing();
                break;

            case 8:
                BaseMigrateActivity a8 = (BaseMigrateActivity) this.target;
                a8.boundService.pauseMigration();
                break;

            case 9:
                BaseMigrateActivity a9 = (BaseMigrateActivity) this.target;
                a9.boundService.stopRestoring();
                break;

            case 10:
                BaseMigrateActivity a10 = (BaseMigrateActivity) this.target;
                a10.boundService.startRestore();
                break;

            case 11:
                UsbD2dMigrateFlowActivity b11 = (UsbD2dMigrateFlowActivity) this.target;
                b11.boundService.finishMigration();
                break;

            case 12:
                UsbD2dMigrateFlowActivity b12 = (UsbD2dMigrateFlowActivity) this.target;
                // Types 12 and 15 are the on and off pair for notifications, and 14 and 16 are the
                // pair for sync.
                b12.boundService.setNotificationsEnabled(true);
                break;

            case 13:
                UsbD2dMigrateFlowActivity b13 = (UsbD2dMigrateFlowActivity) this.target;
                b13.boundService.cancelMigration();
                break;

            case 14:
                UsbD2dMigrateFlowActivity b14 = (UsbD2dMigrateFlowActivity) this.target;
                b14.boundService.setSyncEnabled(true);
                break;

            case 15:
                UsbD2dMigrateFlowActivity b15 = (UsbD2dMigrateFlowActivity) this.target;
                b15.boundService.setNotificationsEnabled(false);
                break;

            case 16:
                UsbD2dMigrateFlowActivity b16 = (UsbD2dMigrateFlowActivity) this.target;
                b16.boundService.setSyncEnabled(false);
                break;

            case 17:
                UsbD2dMigrateFlowActivity b17 = (UsbD2dMigrateFlowActivity) this.target;
                b17.boundService.startMigration();
                break;

            case 18:
                // The only branch whose target is the service itself rather than an activity
                // holding one.
                BoundD2dMigrateService a18 = (BoundD2dMigrateService) this.target;
                a18.cancelTransfer();
                break;

            default:
                // Catch-all branch: any type not matched above begins a transfer through a Wi-Fi
                // flow activity's service.
                WifiD2dMigrateFlowActivity b18 = (WifiD2dMigrateFlowActivity) this.target;
                b18.boundService.beginTransfer();
                break;
        }
    }

    /**
     * The constructors differ only in the declared target type, and each stores the pair as given.
     * The overload chosen does not limit which type value can be passed with it.
     */
    public ActionRunnable(BaseMigrateActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    public ActionRunnable(BoundD2dMigrateService activity, int type) {
        this.type = type;
        this.target = activity;
    }

    public ActionRunnable(UsbD2dMigrateFlowActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    public ActionRunnable(WifiD2dMigrateFlowActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }
}
