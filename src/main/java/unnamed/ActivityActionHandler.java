/*
 * Reacts to a completed Task by running one step on its host activity; the int type given at
 * construction decides the cast and the call. No branch reads the Task argument, so the completion
 * alone triggers the step. Type 2 holds the real decision: after the task completes, it routes the
 * wizard to the add-account path, to the initial device-to-device flow, or to a relaunch of the
 * migrate flow.
 */
package unnamed;

import android.content.Intent;

import com.google.android.apps.pixelmigrate.component.FlowChoiceActivity;
import com.google.android.apps.pixelmigrate.component.RestoreChoiceActivity;
import com.google.android.apps.pixelmigrate.migrate.component.D2dWizardManager;
import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateFlowActivity;
import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateFlowActivity;

public final class ActivityActionHandler implements ResultListener {
    /**
     * 0 shows the restore choice fragment, 1 swaps in a new fragment, 2 runs the wizard routing,
     * and 3 or any other value starts initialization on a BaseMigrateActivity.
     */
    private final int type;
    public final HostActivity activity;

    @Override
    public final void onResult(Task task) {
        switch (type) {
            case 0:
                ((RestoreChoiceActivity) this.activity).showChoiceFragment();
                break;

            case 1:
                FlowChoiceActivity flowChoiceActivity = (FlowChoiceActivity) this.activity;
                // changeFragment returns false when fragment state is already saved, so
                // handledPhenotypeSync records whether the swap was allowed.
                flowChoiceActivity.handledPhenotypeSync = flowChoiceActivity.changeFragment(new SmartSwitchFragment(), false);
                break;

            case 2:
                HostActivity host = this.activity;
                D2dWizardManager.logger.debug("Value of stress testing flag: %s", BackupStressTestFlagsProvider.isAllowRepeatedD2dTransfer());
                // With the stress-test flag on, the stored migration state is reset to 0 before
                // any routing.
                if (BackupStressTestFlagsProvider.isAllowRepeatedD2dTransfer()) {
                    DeviceUtils.setMigrationState(host, 0);
                }
                D2dWizardManager manager = (D2dWizardManager) host;
                // Without D2D fallback, on a Wi-Fi flow, or after a first phase with an existing
                // MigrationSession, the wizard goes straight to startAfterAddAccount. Without the
                // has_done_first_phase_d2d extra it starts the initial flow. With the extra but no
                // session, it relaunches the migrate flow for a result.
                if (manager.canFallBackToD2d()) {
                    if (manager.isWifiD2d()) {
                        manager.startAfterAddAccount();
                    } else if (!manager.getIntent().getBooleanExtra("has_done_first_phase_d2d", false)) {
                        manager.startInitialFlow();
                    } else if (!MigrationSession.hasInstance()) {
                        // The state is set before the launch, so it already reads D2D_INITIAL when
                        // the result for request code 10 comes back.
                        manager.state = MigrationStage.D2D_INITIAL;
                        Intent intent = D2dWizardManager.createBaseIntent();
                        intent.setAction("com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW");
                        intent.putExtra("has_connected_and_authorized", true);
                        manager.startActivityForResult(intent, 10);
                    } else {
                        manager.startAfterAddAccount();
                    }
                } else {
                    manager.startAfterAddAccount();
                }
                break;

            case 3:
                ((BaseMigrateActivity) this.activity).startInitialization();
                break;

            default:
                ((BaseMigrateActivity) this.activity).startInitialization();
        }
    }

    public ActivityActionHandler(FlowChoiceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public ActivityActionHandler(RestoreChoiceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public ActivityActionHandler(D2dWizardManager activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public ActivityActionHandler(UsbD2dMigrateFlowActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public ActivityActionHandler(WifiD2dMigrateFlowActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
