/*
 * Chains several restore sub-flows into one entry point by launching each as an activity for
 * result and moving a MigrationStage state machine forward in onActivityResult. The current stage
 * is saved to the instance state as an ordinal, so a recreated activity goes on from the same
 * stage without syncing again. On a fresh start it fetches the phenotype sync task, shows
 * IntroFragment while that task is pending, and registers ActivityActionHandler(this, 2) on it.
 * Each exit path goes through finishWithResult, which sets the result, stops the lazily built
 * LifecycleTracker and finishes.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.apps.pixelmigrate.R;

import unnamed.ActivityActionHandler;
import unnamed.DeviceUtils;
import unnamed.InjectableBaseActivity;
import unnamed.IntroFragment;
import unnamed.LifecycleTracker;
import unnamed.MigrationStage;
import unnamed.OrientationLockFlagsProvider;
import unnamed.PhenotypeSync;
import unnamed.TagLogger;
import unnamed.TaskStarter;
import unnamed.ay;
import unnamed.TaskAdapter;
import unnamed.Suppliers;
import unnamed.dnl;

/**
 * Manager to compose device to device restore flow into a single entry point.
 */
public class D2dWizardManager extends InjectableBaseActivity {

    public static final TagLogger logger = new TagLogger("D2dWizardManager");

    /**
     * Bundle key under which onSaveInstanceState stores the stage ordinal that onCreate reads
     * back.
     */
    private static final String EXTRA_STATE = "state_extra";
    private static final String IS_FROM_D2D_WIZARD_MANAGER =
            "is_from_d2d_wizard_manager";

    /**
     * Stage of the flow whose child activity is running; onActivityResult picks its branch from
     * this alone, and NOT_INITIALIZED means no sub-flow has been launched yet.
     */
    public MigrationStage state = MigrationStage.NOT_INITIALIZED;

    public PhenotypeSync phenotypeProvider;

    /**
     * The tracker is built on first use; onCreate starts it and finishWithResult stops it through
     * the same supplier.
     */
    dnl<LifecycleTracker> lazyComponent =
            Suppliers.memoize(new TaskStarter(this, 2));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lock the current screen orientation when the flag asks for it.
        if (OrientationLockFlagsProvider.isOrientationLocked()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d2d_wizard_manager);
        logger.info("On create called with %s", savedInstanceState);
        logger.verbose("is for Wifi? %s", isWifiD2d());
        lazyComponent.a().start();

        if (savedInstanceState != null) {
            // The ordinal is mapped back through values(), so the MigrationStage constants must
            // keep the same order between the save and the restore.
            state = MigrationStage.values()[(savedInstanceState.getInt(EXTRA_STATE))];
        }

        // A restored stage means a child activity was already launched, and its result will reach
        // onActivityResult.
        if (state != MigrationStage.NOT_INITIALIZED) {
            // state was restored, don't resync.
            return;
        }

        TaskAdapter syncTask = phenotypeProvider.getSyncTask();
        boolean isSynced = syncTask.f();
        logger.verbose("sync?" + isSynced);
        // show fragment if still syncing
        if (!syncTask.f()) {
            logger.verbose("Phenotype syncing not complete, showing waiting fragment.");
            // After recreation the fragment manager may already hold a fragment in R.id.content,
            // so IntroFragment is added only when the container is empty, which avoids stacking
            // duplicates.
            if (aI().c(R.id.content) == null) {
                ay transaction = aI().f();
                transaction.l(R.id.content, new IntroFragment(), "TAG");
                transaction.f();
            }
        }
        // The handler is registered whether or not the sync has finished.
        syncTask.i(this, new ActivityActionHandler(this, 2));
    }

    public final boolean isWifiD2d() {
        return getIntent().getBooleanExtra("is_wifi_d2d", false);
    }

    /**
     * Falling back to the initial device flow needs restore to be allowed and the launch not to be
     * the Wi-Fi variant.
     */
    public final boolean canFallBackToD2d() {
        return !DeviceUtils.isRestoreDisallowed(this)
                && !isWifiD2d();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.info("onActivityResult resultCode = %d, state = %s", resultCode, state);
        // requestCode is never read, so the stage alone decides how each child's resultCode is
        // handled. For example, in D2D_INITIAL a result of 102 or 107 switches to CLOUD and starts
        // the cloud restore flow.
        switch (state) {
            case NOT_INITIALIZED:
                logger.error("Unexpected call to  NOT_INITIALIZED#handleActivityResult");
                // A result with no sub-flow launched is treated as a failure and reported as
                // RESULT_FIRST_USER.
                finishWithResult(Activity.RESULT_FIRST_USER);
                break;
            case D2D_INITIAL:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        finishWithResult(Activity.RESULT_CANCELED);
                        break;
                    // Both 101 and 103 continue to the after-add-account step.
                    case 101:
                        startAfterAddAccount();
                        break;
                    case 102:
                    case 107:
                        // The stage is set before the launch so that the cloud child's result
                        // reaches the CLOUD branch.
                        state = MigrationStage.CLOUD;
                        Intent intent = createBaseIntent();
                        intent.setAction("com.google.android.apps.pixelmigrate.ACTION_CLOUD_RESTORE_FLOW");
                        intent.putExtra("should_call_system_restore", true);
                        intent.putExtra("show_devices_with_no_backup", true);
                        startActivityForResult(intent, 1);
                        break;
                    case 103:
                        startAfterAddAccount();
                        break;
                    case 104:
                        // Code 104 is passed up to the caller as result 2.
                        finishWithResult(2);
                        break;
                    default:
                        logger.warning("unknown result code %d returned for state %s", resultCode,
                                state);
                        finishWithResult(Activity.RESULT_FIRST_USER);
                        break;
                }
                break;
            case D2D_AFTER_ADD_ACCOUNT:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        // A cancel here either restarts the initial flow or, when fallback is not
                        // allowed, ends the manager as cancelled.
                        if (canFallBackToD2d()) {
                            startInitialFlow();
                        } else {
                            finishWithResult(Activity.RESULT_CANCELED);
                        }
                        break;
                    case 101:
                        // The action depends on isWifiD2d, matching startAfterAddAccount, and the
                        // final_hold extra marks the last step.
                        state = MigrationStage.D2D_FINAL_HOLD;
                        Intent holdIntent = createBaseIntent();
                        holdIntent.setAction(isWifiD2d()
                                ? "com.google.android.apps.pixelmigrate.ACTION_LAUNCH_WIFI_D2D"
                                : "com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW");
                        holdIntent.putExtra("final_hold", true);
                        startActivityForResult(holdIntent, 1);
                        break;
                    default:
                        logger.warning("unknown result code %d returned for state %s", resultCode,
                                state);
                        finishWithResult(Activity.RESULT_FIRST_USER);
                        break;
                }
                break;
            case D2D_FINAL_HOLD:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        // A cancel during the final hold goes back to the after-account step
                        // instead of leaving.
                        startAfterAddAccount();
                        break;
                    case 101:
                        // Success needs both non-null data and a true d2d_migration_succeeded
                        // extra. A missing intent or extra yields RESULT_FIRST_USER.
                        boolean migrationSucceeded = data != null
                                && data.getBooleanExtra("d2d_migration_succeeded",
                                false);
                        finishWithResult(
                                migrationSucceeded ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER);
                        break;
                    default:
                        logger.warning("unknown result code %d returned for state %s", resultCode,
                                state);
                        finishWithResult(Activity.RESULT_FIRST_USER);
                        break;
                }
                break;
            case CLOUD:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        finishWithResult(Activity.RESULT_OK);
                        break;
                    case Activity.RESULT_CANCELED:
                        if (canFallBackToD2d()) {
                            startInitialFlow();
                        } else {
                            finishWithResult(Activity.RESULT_CANCELED);
                        }
                        break;
                    case Activity.RESULT_FIRST_USER:
                    // Cloud results RESULT_FIRST_USER and 2 both end as RESULT_FIRST_USER.
                    case 2:
                        finishWithResult(Activity.RESULT_FIRST_USER);
                        break;
                    default:
                        logger.warning("unknown result code %d returned for state %s", resultCode,
                                state);
                        finishWithResult(Activity.RESULT_FIRST_USER);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before the super call; onCreate turns this ordinal back into a stage.
        outState.putInt(EXTRA_STATE, state.ordinal());
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the stage before launching so the child's result is handled in the D2D_INITIAL branch.
     * The request code 10 is never checked.
     */
    public final void startInitialFlow() {
        state = MigrationStage.D2D_INITIAL;
        Intent intent = createBaseIntent();
        intent.setAction("com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW");
        startActivityForResult(intent,
                10);
    }

    /**
     * Sets D2D_AFTER_ADD_ACCOUNT and then launches either the Wi-Fi or the cable flow with the
     * after_account extra.
     */
    public final void startAfterAddAccount() {
        state = MigrationStage.D2D_AFTER_ADD_ACCOUNT;
        Intent intent = createBaseIntent();
        intent.setAction(isWifiD2d()
                ? "com.google.android.apps.pixelmigrate.ACTION_LAUNCH_WIFI_D2D"
                : "com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW");
        intent.putExtra("after_account", true);
        startActivityForResult(intent, 1);
    }

    /**
     * setResult comes before finish so the caller receives the code. Stopping the tracker here
     * keeps it from outliving the manager on any exit path.
     */
    public final void finishWithResult(int resultCode) {
        setResult(resultCode);
        lazyComponent.a().stop();
        finish();
    }

    /**
     * Returns a new intent with only the shared extras; each caller sets its own action and extras
     * before launching.
     */
    public static final Intent createBaseIntent() {
        Intent intent = new Intent();
        intent.putExtra(IS_FROM_D2D_WIZARD_MANAGER, true);
        intent.putExtra("deferredSetup", true);
        intent.putExtra("theme", "glif_v3_light");
        return intent;
    }
}
