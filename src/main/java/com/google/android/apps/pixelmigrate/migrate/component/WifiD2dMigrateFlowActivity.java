/*
 * Runs the on-screen side of a Wi-Fi device-to-device migration. It waits for a sync task before
 * it initializes, builds the shared migration session from intent extras, picks reconnection
 * screens from the session's UI state, and returns a result choice when the flow ends. The session
 * is the WifiD2dController held in migrationFlow; createMigrationState must fill it before
 * chooseFragment, onCancel or onFlowFinished use it. The background work runs in
 * WifiD2dMigrateService, which is started through the intent from createServiceIntent.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityActionHandler;
import unnamed.ActionRunnable;
import unnamed.BaseSetupFragment;
import unnamed.DeviceUtils;
import unnamed.ChoiceFactory;
import unnamed.IntroFragment;
import unnamed.MigrationSession;
import unnamed.PhenotypeSync;
import unnamed.ReconnectionFragment;
import unnamed.ReconnectingListener;
import unnamed.SetupChoice;
import unnamed.Task;
import unnamed.UnsupportedActionListener;
import unnamed.UsbPageListener;
import unnamed.WifiD2dController;
import unnamed.WifiD2dReconnectingFragment;
import unnamed.WifiMigrateActivityBase;

public class WifiD2dMigrateFlowActivity extends WifiMigrateActivityBase implements UnsupportedActionListener, ReconnectingListener, UsbPageListener {

  WifiD2dController migrationFlow;
  public PhenotypeSync restoreProvider;

  /**
   * In flow phase 2 the states 0 and 11 are expected and not taken as inconsistent.
   */
  @Override
  protected final boolean isServiceStateInconsistent(int state) {
    // Both exemptions apply only in flow phase 2; any other phase or state goes to the base check.
    if (this.getFlowPhase() == 2 && state == 0)
      return false;
    if (this.getFlowPhase() == 2 && state == 11)
      return false;
    return super.isServiceStateInconsistent(state);
  }

  @Override
  public final void onContinue3() {
    finishFlow(SetupChoice.CLOUD_RESTORE, false);
  }

  @Override
  public final void onPrimaryAction() {
    migrationFlow.setUiState(204);
  }

  @Override
  public final void onCancel() {
    runOnService(new ActionRunnable(this, 19));
    // The service action is posted first in both branches. A retry count of exactly 3 keeps the
    // flow going by moving to UI state 9. Any other count marks the session as failed and closes
    // the activity with the default Wi-Fi choice.
    if (migrationFlow.getRetryCount() == 3) {
      migrationFlow.setUiState(9);
      return;
    } else {
      migrationFlow.setErrorState();
      finishWithState(SetupChoice.WIFI_MIGRATION_DEFAULT);
      return;
    }
  }

  @Override
  protected final Intent createServiceIntent() {
    return new Intent(this, WifiD2dMigrateService.class);
  }

  @Override
  protected final BaseSetupFragment chooseFragment(BaseSetupFragment fragment) {
    // Only UI state code 4 is special-cased: an idle session gets the reconnecting screen, a busy
    // one in state six gets ReconnectionFragment, and any other busy one falls through.
    if (migrationFlow.getUiStateCode() == 4) {
      if (!migrationFlow.isNotIdle()) {
        return new WifiD2dReconnectingFragment();
      }
      if (migrationFlow.isStateSix()) {
        return ReconnectionFragment.newInstance(true);
      }
    }
    return super.chooseFragment(fragment);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // restoreProvider must be non-null once super.onCreate returns. If the sync task is already
    // complete, initialization starts at once; otherwise the intro screen is shown and a handler
    // bound to this activity waits for completion.
    Task task = restoreProvider.getSyncTask();
    if (task.isComplete()) {
      startInitialization();
      return;
    } else {
      changeFragment(new IntroFragment(), false);
      task.addOnCompleteListener(this, new ActivityActionHandler(this, 4));
      return;
    }
  }

  @Override
  protected final MigrationSession createMigrationState() {
    // The shared session is kept only while a transfer is in phase 2, so getOrCreateInstance
    // returns that existing session; in any other phase a fresh one is created. Both extras
    // default to false when absent.
    if (MigrationSession.getActiveTransferPhase() != 2)
      MigrationSession.clearInstance();
    migrationFlow = (WifiD2dController) MigrationSession.getOrCreateInstance(WifiD2dController.KEY, this);
    migrationFlow.setMobileDataAllowed(getIntent().getBooleanExtra("supports_cloud_restore_after_add_account", false));
    migrationFlow.setStateFlag(getIntent().getBooleanExtra("is_ios_wifi_d2d", false));
    return migrationFlow;
  }

  @Override
  protected final void onFlowFinished() {
    DeviceUtils.returnChoice(this, ChoiceFactory.create(migrationFlow.isDataReady()), 2);
  }

  @Override
  protected final void onPrepareUi() {
  }

  @Override
  protected final boolean shouldSkipAppPicker() {
    return false;
  }

  @Override
  protected final boolean shouldShowWorkProfile() {
    return false;
  }

}
