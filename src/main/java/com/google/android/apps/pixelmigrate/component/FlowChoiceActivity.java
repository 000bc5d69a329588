/*
 * Shows the first setup-choice screens and turns the user's pick into an activity result for the
 * caller. On start it shows an IntroFragment until the task from frpHelper completes, then a
 * SmartSwitchFragment. A saved flag keeps that switch from running again after the activity is
 * recreated. Each choice callback records a metrics event for the fragment tagged "FRAGMENT", then
 * either finishes with a SetupChoice code or launches a follow-up activity. The follow-up
 * activity's result is mapped back to a choice in onActivityResult.
 */
package com.google.android.apps.pixelmigrate.component;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.apps.pixelmigrate.R;

import unnamed.ActionCallbacks;
import unnamed.ActionNames;
import unnamed.Analytics;
import unnamed.BaseSetupFragment;
import unnamed.ColorExtractionUtils;
import unnamed.CompletionListener3;
import unnamed.DeviceFeatures;
import unnamed.FeatureFlags;
import unnamed.FrpStorage;
import unnamed.IntroFragment;
import unnamed.ManagedActivity;
import unnamed.MigrationIntroFragment;
import unnamed.PhenotypeSync;
import unnamed.RestoreMode;
import unnamed.RestoreStep;
import unnamed.SetupChoice;
import unnamed.SmartSwitchFragment;
import unnamed.Task;
import unnamed.TransferActions;

/**
 * Hosts the fragments that let the user choose how to set up the device.
 */
public class FlowChoiceActivity extends ManagedActivity
    implements TransferActions, CompletionListener3, ActionCallbacks {

  /**
   * Receives (current step id, level, deferred-setup flag) records. It is read without a null
   * check, so it has to be assigned before back or any choice callback runs.
   */
  public FrpStorage metrics;

  @Override
  protected boolean shouldDetectDemoGesture() {
    return true;
  }

  /**
   * Set to true only once SmartSwitchFragment has been shown. It is written in onSaveInstanceState
   * and read back in onCreate, so a recreated activity does not restart at the intro screen.
   */
  public boolean handledPhenotypeSync;

  /**
   * Supplies the task whose completion moves the UI from the intro screen to SmartSwitchFragment;
   * onStart reads it without a null check.
   */
  public PhenotypeSync frpHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The bundle is null on a fresh launch, so the flag keeps its default of false there.
    if (savedInstanceState != null) {
      handledPhenotypeSync = savedInstanceState.getBoolean("handled_phenotype_sync");
    }

    String carrierName = getIntent().getStringExtra("carrier_name");
    String carrierId = getIntent().getStringExtra("carrier_id");
    DeviceFeatures.setCarrierInfo(this, carrierName, carrierId);

    // The theme is set before setContentView so the layout is inflated with it.
    setTheme(RestoreStep.resolveTheme(getIntent(), R.style.SetupWizardTheme, this));

    boolean colorExtractionEnabled = ColorExtractionUtils.isEnabled(this);
    log.debug("Color extraction enabled: %b", colorExtractionEnabled);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_main);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("handled_phenotype_sync", handledPhenotypeSync);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Without this return, every onStart would put the intro or SmartSwitch screen back over
    // whatever the user has reached.
    if (handledPhenotypeSync) {
      return;
    }

    Task<Void> task = frpHelper.getTask();
    if (task.isComplete()) {
      handledPhenotypeSync = true;
      changeFragment(new SmartSwitchFragment(), false);
    } else {
      changeFragment(new IntroFragment(), false);
      // The flag is set only on success, so if the task fails the intro screen stays up.
      task.addOnSuccessListener(
          this,
          result -> {
            handledPhenotypeSync = true;
            changeFragment(new SmartSwitchFragment(), false);
          });
    }
  }

  /**
   * Assumes a BaseSetupFragment is currently attached with tag "FRAGMENT"; any other fragment
   * type, or none, makes the cast or call throw.
   */
  private int currentStepId() {
    return ((BaseSetupFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT"))
        .getMetricsCategory();
  }

  @Override
  public void onBackPressed() {
    // Level 2 is recorded for a back press, before the base class handles it.
    metrics.record(currentStepId(), 2, isDeferredSetup());
    super.onBackPressed();
  }

  /**
   * Copies this activity's intent extras onto the launched intent so the next flow gets the same
   * setup extras. The metrics level comes from mode.level and the request code from mode.code; the
   * outcome arrives in onActivityResult.
   */
  private void launchAction(String action, RestoreMode mode) {
    Intent intent = new Intent(action);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      intent.putExtras(extras);
    }
    metrics.record(currentStepId(), mode.level, isDeferredSetup());
    startActivityForResult(intent, mode.code);
  }

  private void finishWithStep(SetupChoice step, boolean record) {
    finishWithCode(step.code, step.index, record);
  }

  /**
   * When record is false, level is ignored; onActivityResult uses this because launchAction
   * already recorded the step.
   */
  private void finishWithCode(int result, int level, boolean record) {
    if (record) {
      metrics.record(currentStepId(), level, isDeferredSetup());
    }
    setResult(result);
    finish();
  }

  @Override
  public void onCompleted2() {
    finishWithStep(SetupChoice.DEMO_MODE, true);
  }

  @Override
  public void onOtherPhone() {
    // A three-way choice: the USB guided-transfer flag launches the D2D flow, else the
    // restore-choice flag launches the launcher action, else the activity finishes with
    // OTHER_WAYS_TO_RESTORE.
    if (!FeatureFlags.useUsbGuidedTransfer.get()) {
      if (FeatureFlags.usePixelmigrateForRestoreChoice.get()) {
        launchAction(ActionNames.getLauncherAction(this), RestoreMode.OTHER_RESTORE);
      } else {
        finishWithStep(SetupChoice.OTHER_WAYS_TO_RESTORE, true);
      }
    } else {
      launchAction("com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW", RestoreMode.D2D);
    }
  }

  @Override
  public void onSecondaryAction() {
    finishWithStep(SetupChoice.OEM_RESTORE, true);
  }

  @Override
  public void onCloudBackup() {
    finishWithStep(SetupChoice.CLOUD_RESTORE, true);
  }

  @Override
  public void onSkip() {
    Analytics.get(this).logEvent("new");
    // A device with an eSIM finishes with the eSIM variant of set-up-as-new; otherwise the plain
    // one.
    if (DeviceFeatures.hasEsim(this)) {
      finishWithStep(SetupChoice.SET_UP_AS_NEW_WITH_ESIM, true);
    } else {
      finishWithStep(SetupChoice.SET_UP_AS_NEW, true);
    }
  }

  @Override
  public void onSmartSwitch() {
    metrics.record(currentStepId(), 16, isDeferredSetup());
    changeFragment(new MigrationIntroFragment(), true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled follow-up flow leaves this activity open on its current screen with no result
    // set.
    if (resultCode == SetupChoice.CANCEL_FLOW.code) {
      // Do nothing - essentially go back to this activity.
      return;
    }
    // Recognised codes finish with that choice. Any other code is passed through unchanged as this
    // activity's result, without a metrics record.
    SetupChoice choice = SetupChoice.fromCode(resultCode);
    if (choice != null) {
      finishWithStep(choice, false);
    } else {
      finishWithCode(resultCode, 1, false);
    }
  }

  @Override
  public void onPrimaryAction() {
    finishWithStep(SetupChoice.OEM_RESTORE, true);
  }

  @Override
  protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
    RestoreStep.applyThemeOverlay(theme, this);
    super.onApplyThemeResource(theme, resid, first);
  }
}
