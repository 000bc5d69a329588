/*
 * Runs the device-to-device migration screens: it starts and binds D2dMigrateService, listens to
 * the shared MigrationStateHolder, and on each state change picks the fragment to show in the
 * fragment container or ends the activity with a result code. Callbacks from fragments, dialogs
 * and the app-fetcher sidecar update flowState and pass work to the bound service through
 * runServiceAction, which drops every call while the service is unbound. The flow phase comes from
 * intent extras: 1 for the initial run, 2 after the account step, 3 for the final hold. The app
 * list reaches onAppListReceived, is mirrored into appSelection and flowState, and
 * onChoicesSelected then starts the transfer.
 */
package com.google.android.apps.pixelmigrate.component;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.pixelmigrate.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FeatureFlags;
import unnamed.ExecutorConfig;
import unnamed.MigrationStateKeys;
import unnamed.MigrationStateHolder;
import unnamed.FlowStateListener;
import unnamed.BoundD2dMigrateService;
import unnamed.BoundD2dMigrateServiceProxy;
import unnamed.MigrationSettings;
import unnamed.SmartDeviceTimeoutTask;
import unnamed.SetupFragment;
import unnamed.AppFetcherFactory;
import unnamed.StatusFragment;
import unnamed.AppSelectionState;
import unnamed.AppPickerFragment;
import unnamed.AppListCallbacks;
import unnamed.AppFetcherSidecar;
import unnamed.ConfirmCallbacks;
import unnamed.TransferDialogFragment;
import unnamed.ProgressCallbacks;
import unnamed.ChoiceCallbacks;
import unnamed.AttachedFailureFragment;
import unnamed.FlowCallbacks;
import unnamed.SkipDialogFragment;
import unnamed.RetryCallbacks;
import unnamed.FirstFlowFragment;
import unnamed.AppFetcherFragment;
import unnamed.StartCallbacks;
import unnamed.ExitCallbacks;
import unnamed.AccountCallbacks;
import unnamed.VerificationFragment;
import unnamed.VerificationStep;
import unnamed.VerificationCallbacks;
import unnamed.PinCallbacks;
import unnamed.StatusCallbacks;
import unnamed.AppsFragment;
import unnamed.ServiceCallbacks;
import unnamed.AppEntry;
import unnamed.AppType;
import unnamed.ResultCallbacks;
import unnamed.DeviceInfoFactory;
import unnamed.TransferCallbacks;
import unnamed.TimeoutDialog;
import unnamed.DeviceCallbacks;
import unnamed.UiCallbacks;
import unnamed.RestoreCallbacks;
import unnamed.UiState;
import unnamed.TransferFragment;
import unnamed.ChoiceFragment;
import unnamed.FlowActivityCallbacks;
import unnamed.AppInfo;
import unnamed.AccountAppMapper;
import unnamed.AppListException;
import unnamed.AppsSyncRequest;
import unnamed.AppFlavor;
import unnamed.DeviceInfo;
import unnamed.AppInfoProto;
import unnamed.AppDetailsList;
import unnamed.AppSyncEntry;
import unnamed.cuh;
import unnamed.cun;
import unnamed.cvg;
import unnamed.ProtoSerializer;
import unnamed.Preconditions;
import unnamed.WindowConfig;
import unnamed.SystemBarsConfig;
import unnamed.Logger;
import unnamed.StartRunnable;
import unnamed.StopRunnable;
import unnamed.SyncRunnable;
import unnamed.ServiceConnectedRunnable;
import unnamed.IndexingRunnable;
import unnamed.CancelRunnable;
import unnamed.ChoicesCancelRunnable;
import unnamed.FinishFlowRunnable;
import unnamed.ReportRunnable;
import unnamed.ProgressRunnable;
import unnamed.UiRunnable;
import unnamed.SkipRunnable;
import unnamed.IdleRunnable;
import unnamed.IndexingStartRunnable;
import unnamed.RefreshRunnable;
import unnamed.PausedRunnable;
import unnamed.RestoreChoiceRunnable;
import unnamed.TransferRunnable;
import unnamed.IosAppsRunnable;
import unnamed.AppFetchTask;
import unnamed.ServiceAction;

public class D2dMigrateFlowActivity
    extends Activity
    implements FlowStateListener,
            ServiceConnection,
            AppListCallbacks,
            ConfirmCallbacks,
            ProgressCallbacks,
            ChoiceCallbacks,
            FlowCallbacks,
            RetryCallbacks,
            StartCallbacks,
            ExitCallbacks,
            AccountCallbacks,
            VerificationCallbacks,
            PinCallbacks,
            StatusCallbacks,
            ServiceCallbacks,
            ResultCallbacks,
            TransferCallbacks,
            DeviceCallbacks,
            UiCallbacks,
            RestoreCallbacks,
            FlowActivityCallbacks {
  public static final Logger LOG = new Logger("D2dMigrateFlowActivity");

  /**
   * Request code for the restore-choice activity; onActivityResult acts only on results that carry
   * this code.
   */
  private static final int RESTORE_SYNC_APP_LIST_REQUEST = 100003;

  /**
   * Custom result codes handed to the caller through finishActivity, next to the platform's
   * RESULT_CANCELED.
   */
  private static final int RESULT_CLOSED = 101;
  private static final int RESULT_RESTART_SETUP_WIZARD = 102;
  private static final int RESULT_NO_SUPPORT = 104;
  private static final int RESULT_TRANSFER_TIMEOUT = 107;

  /** App flavor for iOS apps */
  private static final String FLAVOR_IOS_APPS = "ios_apps";

  /**
   * Assigned in onCreate before the first updateFragment call; every fragment lookup and
   * transaction here goes through it.
   */
  public FragmentManager fragmentManager;
  /**
   * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null,
   * runServiceAction does nothing and onChoicesSelected ignores the user's choice.
   */
  public BoundD2dMigrateService boundService;
  /**
   * Holder obtained in onCreate through getInstance; stopAndFinish and the final-hold finish path
   * reset it through MigrationStateHolder.reset().
   */
  public MigrationStateHolder flowState;
  /**
   * True until onResume and again after onPause; while true, updateFragment neither commits
   * fragment changes nor attaches the app-fetcher sidecar.
   */
  private boolean stopped = true;

  /**
   * The same object is handed to every APPS entry of the app types in updateFragment, so those
   * entries see the installed, unselected, irremovable and initial package sets kept here.
   */
  private final AppSelectionState appSelection = new AppSelectionState();

  /**
   * At most one pending timeout; startSmartDeviceTimeout cancels the old one before it creates a
   * new one.
   */
  private SmartDeviceTimeoutTask timeoutTask = null;
  private AsyncTask<Void, Void, Void> appFetchTask;
  /**
   * Unselected apps from the latest onAppListReceived call; onChoicesSelected reports each of them
   * as not selected.
   */
  private List<AppInfo> apps;

  /**
   * For an iOS source the result depends only on the iOS-app-restore flag and ignores deviceInfo;
   * for any other source it requires a nonzero androidId, so androidId 0 gives false.
   */
  private boolean hasAndroidId(DeviceInfo deviceInfo) {
    return flowState.isIosSource()
        ? FeatureFlags.iosAppRestoreEnabled.get().booleanValue()
        : deviceInfo.androidId != 0L;
  }

  @Override
  public final void onRetryPressed() {
    // Uses result code 103, keeps the service running and writes the promote key, because
    // skipPromote is false.
    finishWithCode(103, false);
  }

  @Override
  public final void onTimeoutReset() {
    LOG.debug("User requested smart device timeout reset.");
    // startSmartDeviceTimeout cancels any running timer first, so this restarts the full countdown
    // rather than adding a second one.
    startSmartDeviceTimeout();
  }

  /**
   * Explicit intent for D2dMigrateService; startService in onCreate and each stopService call use
   * it, so they target the same service.
   */
  private Intent createServiceIntent() {
    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, D2dMigrateService.class);
    return serviceIntent;
  }

  private void showTransferDialog() {
    // The dialog is told whether a transfer is running; the "DIALOG" tag lets updateFragment find
    // and dismiss it when the screen changes.
    DialogFragment transferDialog =
        TransferDialogFragment.newInstance(
            flowState.getUiState() == UiState.UI_TRANSFERRING, false);
    transferDialog.show(getFragmentManager(), "DIALOG");
  }

  /**
   * Does nothing once finishing has begun, so repeated finish requests keep the first result. For
   * RESULT_CANCELED it copies data, or uses a new Intent when data is null, and adds
   * intentionally_canceled=true; for any other code data is passed through, and a null data sets
   * only the code.
   */
  private void finishActivity(
      int resultCode, Intent data, boolean shouldStopServiceForFinalHold, boolean skipPromote) {
    if (!isFinishing()) {
      LOG.info("Finishing with result: %d", resultCode);
      Intent intent = resultCode == RESULT_CANCELED
          ? ((data == null) ? new Intent() : new Intent(data))
              .putExtra("intentionally_canceled", true)
          : data;
      if (intent == null) {
        setResult(resultCode);
      } else {
        setResult(resultCode, intent);
      }

      // A non-cancel finish during the final-hold phase (phase 3) must also stop the service and
      // reset shared state. This path reroutes through stopAndFinish, which calls back here with
      // shouldStopServiceForFinalHold false. By then isFinishing() is still false, so the
      // result is set again and finish() runs.
      if (shouldStopServiceForFinalHold
          && (resultCode != RESULT_CANCELED ? flowState.getFlowPhase() == 3 : false)) {
        LOG.error("Activity tried to call finish without stopping service, should never happen!");
        stopAndFinish(resultCode, skipPromote);
      } else {
        // Unless skipPromote is set, stores 1 under this source's promote key; onCreate launches
        // restore choice only when that key holds 2.
        if (!skipPromote) {
          MigrationSettings.putInt(
              this,
              MigrationStateKeys.promoteKey(flowState.getSourceId()),
              1);
        }
        finish();
      }
    }
  }

  /**
   * Passes shouldStopServiceForFinalHold as true, so the service keeps running except for a
   * non-cancel finish in phase 3, which finishActivity sends through stopAndFinish.
   */
  private void finishWithCode(int resultCode, boolean skipPromote) {
    finishActivity(resultCode, null, true, skipPromote);
  }

  /**
   * Returns the google accounts.
   */
  private Account[] getGoogleAccounts() {
    AccountManager mgr = getSystemService(AccountManager.class);
    return mgr.getAccountsByType("com.google");
  }

  /**
   * after_account wins over final_hold: with both extras true the phase is 2, with only final_hold
   * it is 3, and with neither it is 1.
   */
  private int getFlowPhase() {
    return isAfterAccount()
        ? 2
        : isFinalHold() ? 3 : 1;
  }

  /**
   * Returns the iOS apps from the apps flavour information of {@code deviceInfo}. Returns an
   * empty array if iOS apps flavour is not present.
   */
  private static AppInfoProto[] getIosApps(DeviceInfo deviceInfo) {
    // Returns the apps of the first flavor whose id name equals "ios_apps"; a later match is never
    // read.
    for (AppFlavor appFlavor : deviceInfo.appFlavors) {
      if (FLAVOR_IOS_APPS.equals(appFlavor.id.name)) {
        return appFlavor.apps;
      }
    }
    LOG.warn("Apps Flavor not present.");
    return new AppInfoProto[] {};
  }

  /** @return true if this activity is called after account phase */
  public final boolean isAfterAccount() {
    return getIntent().getBooleanExtra("after_account", false);
  }

  /** @return true if this activity is started for deferred setup */
  public final boolean isDeferredSetup() {
    return getIntent().getBooleanExtra("deferredSetup", false);
  }

  /** @return true if this activity is started for the final hold */
  public final boolean isFinalHold() {
    return getIntent().getBooleanExtra("final_hold", false);
  }

  /**
   * Passes every extra of this activity's intent on to the restore-choice activity, whose result
   * comes back through onActivityResult.
   */
  private void startRestoreChoice() {
    Intent intent = new Intent("com.google.android.apps.pixelmigrate.ACTION_RESTORE_CHOICE");
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, RESTORE_SYNC_APP_LIST_REQUEST);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a non-cancel result from restore choice ends this flow; it stops the service and skips
    // the promote write. A canceled result leaves this activity running.
    if (requestCode == RESTORE_SYNC_APP_LIST_REQUEST && resultCode != RESULT_CANCELED) {
      stopAndFinish(resultCode, /* skipPromote= */ true);
    }
  }

  @Override
  public final void onAppListReceived(
      List<AppInfo> selectedApps,
      List<AppInfo> unselectedApps,
      String nextPayload) {
    // Both lists must be null or both non-null; a null pair means app restore is off.
    boolean emptySelected = selectedApps == null;
    boolean emptyUnselected = unselectedApps == null;
    Preconditions.checkArgument(emptySelected == emptyUnselected);

    Map<AppInfo, Boolean> selectionMap;
    // On the first delivery a new selection map marks each selected app true, and unselected apps
    // stay out of the map. On later deliveries the stored map is kept, and selectedApps is not
    // read at all.
    if (flowState.getSelectedApps() == null) {
      if (MigrationSettings.shouldReportAppList(this)) {
        // The app lists are received for the first time. Report them to the service.
        runServiceAction(new ReportRunnable(this, selectedApps, unselectedApps, nextPayload));
      }
      selectionMap = new HashMap<>();
      if (selectedApps != null) {
        for (AppInfo app : selectedApps) {
          selectionMap.put(app, true);
        }
      }
    } else {
      selectionMap = flowState.getSelectedApps();
    }

    // Overwritten on every delivery, even when the earlier selection map is kept, so the
    // not-selected report in onChoicesSelected uses the newest list.
    this.apps = unselectedApps;
    flowState.setAppsPayload(nextPayload);
    updateAppSelection(selectionMap);
    // A list that arrives during indexing moves the flow to restore choice at step 1; in any other
    // UI state only the data is stored.
    if (flowState.getUiState() == UiState.UI_INDEXING) {
      flowState.setUiState(UiState.UI_RESTORE_CHOICE);
      flowState.setChoiceStep(1);
    }
  }

  @Override
  public final void onDeviceInfoReceived(int appsVersion, long androidId) {
    // Asks the service for the "ios_apps" flavor, using the apps version and androidId reported by
    // the device.
    runServiceAction(new IosAppsRunnable(this, FLAVOR_IOS_APPS, appsVersion, androidId));
  }

  @Override
  public final void onAppSelectionDone() {
    // Clears the early-restore flag before startAppRestore, which requires the UI state
    // UI_RESTORE_CHOICE.
    flowState.setEarlyAppRestore(false);
    startAppRestore();
  }

  @Override
  public final void onAppsSelected(Map<AppInfo, Boolean> appsSelected) {
    // Stores the selection first. Then an iOS source with restore-on-selection goes straight to
    // onChoicesSelected, and any other source returns to choice step 1.
    updateAppSelection(appsSelected);

    if (flowState.getUiState() == UiState.UI_RESTORE_CHOICE) {
      if (flowState.isIosSource() && flowState.shouldRestoreOnSelection()) {
        onChoicesSelected();
      } else {
        flowState.setChoiceStep(1);
      }
    } else {
      LOG.warn("onAppsSelected is called in wrong UI state: %s", flowState.getUiState().toString());
    }
  }

  @Override
  public final void onAppSelectionChanged(Map<AppInfo, Boolean> selectedApps) {
    // Only records the new selection; the UI state does not change.
    updateAppSelection(selectedApps);
  }

  @Override
  public void onBackPressed() {
    LOG.debug("onBackPressed. mUiState = %s.", flowState.getUiState());
    // A failure screen takes priority: in phase 1 Back stops the service and cancels, while in
    // later phases it cancels and leaves the service running.
    if (showsFailureScreen()) {
      if (getFlowPhase() == 1) {
        stopAndFinish(RESULT_CANCELED, false);
      } else {
        finishWithCode(RESULT_CANCELED, false);
      }
      return;
    }

    Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
    // Branches on the UiState ordinal. Ordinals that break out of the switch fall through to the
    // screen-type check at the end.
    switch (flowState.getUiState().ordinal()) {
      case 0:
        if (currentFragment instanceof ChoiceFragment) {
          ChoiceFragment choiceFragment = (ChoiceFragment) currentFragment;
          int step = choiceFragment.step;
          // Walks the choice screen back one step. Steps 0 and 1 return to start. Steps 2 and 3 go
          // to step 0 when a method can be chosen, else to step 1 when "other" can be shown, else
          // to start. Step 4 goes to 3 if an alternative was completed, else to 2, and steps 5, 6
          // and 7 each go back by one.
          switch (step) {
            case 0:
            case 1:
              ((FlowActivityCallbacks) choiceFragment.getActivity()).onBackToStart();
              return;
            case 2:
            case 3:
              if (choiceFragment.canSelectMethod) {
                choiceFragment.step = 0;
                break;
              }
              if (choiceFragment.canShowOther) {
                choiceFragment.step = 1;
                break;
              }
              ((FlowActivityCallbacks) choiceFragment.getActivity()).onBackToStart();
              return;
            case 4:
              choiceFragment.step = choiceFragment.hasCompletedAlternative() ? 3 : 2;
              break;
            case 5:
              choiceFragment.step = 4;
              break;
            case 6:
              choiceFragment.step = 5;
              break;
            case 7:
              choiceFragment.step = 6;
              break;
            default:
              throw new IllegalStateException(
                  "Back Pressed on "
                      + step
                      + " state. This should never happen!");
          }
          choiceFragment.updateStep(false);
          return;
        }
        // Ordinal 0 without a ChoiceFragment on screen stops the service and cancels.
        stopAndFinish(RESULT_CANCELED, false);
        return;
      case 1:
      case 11:
        // Back is handled here only in phase 1, where it completes the flow; in any other phase it
        // logs an error and cancels.
        if (getFlowPhase() == 1) {
          onFlowCompleted();
          return;
        }
        LOG.error(
            "Back Pressed on uiState %d, and not in initial flowPhase this should never happen,"
                + "please report bug, going back to SUW as a result");
        finishWithCode(RESULT_CANCELED, false);
        return;
      case 2:
        if (currentFragment instanceof VerificationFragment) {
          VerificationFragment verificationFragment = (VerificationFragment) currentFragment;
          // Goes to the previous verification step but skips VERIFYING: if the current step sits
          // just after VERIFYING, Back lands on the step before VERIFYING. From the first step,
          // Back asks to finish.
          int previousIndex = verificationFragment.currentStep.ordinal() - 1;
          VerificationStep previousStep =
              previousIndex >= 0 ? VerificationStep.values()[previousIndex] : null;
          if (previousStep != null && previousStep.equals(VerificationStep.VERIFYING)) {
            int earlierIndex = previousStep.ordinal() - 1;
            previousStep = earlierIndex >= 0 ? VerificationStep.values()[earlierIndex] : null;
          }
          if (previousStep != null) {
            verificationFragment.showStep(previousStep, /* isAnimated= */ false);
            return;
          }
          ((VerificationCallbacks) verificationFragment.getActivity()).onFinishRequested();
          return;
        }
        break;
      case 3:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 12:
        break;
      case 4:
        // Unless restore mode is 1, Back returns to choice step 1 and the activity stays open.
        if (flowState.getRestoreMode() != 1) {
          flowState.setChoiceStep(1);
          return;
        }
        finishWithCode(RESULT_CANCELED, false);
        return;
      default:
        throw new RuntimeException("Unknown ui state.");
    }
    // Screen type 2 outside deferred setup only logs and keeps the activity open; every other case
    // cancels.
    if (flowState.getScreenType() == 2 && !isDeferredSetup()) {
      LOG.error(
          "Back pressed on last screen this should never happen as the SystemBar is disabled");
    } else {
      finishWithCode(RESULT_CANCELED, false);
    }
  }

  @Override
  public final void onFinishRequested() {
    // Cancels but leaves the service running, unlike onBackToStart, which stops it.
    finishWithCode(Activity.RESULT_CANCELED, false);
  }

  @Override
  public final void onBackToStart() {
    stopAndFinish(RESULT_CANCELED, /* skipPromote= */ false);
  }

  @Override
  public final void onCloseRequested() {
    // Stops the service and returns RESULT_CLOSED, writing the promote key.
    stopAndFinish(RESULT_CLOSED, /* skipPromote= */ false);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  protected void onCreate(Bundle savedInstanceState) {
    LOG.debug("onCreate, savedInstanceState = %s", savedInstanceState);
    // The theme is applied before super.onCreate. Passing null to super means no saved fragments
    // are restored, which matches onSaveInstanceState clearing its bundle.
    setTheme(Preconditions.themeFor(getIntent()));
    super.onCreate(null);

    // Clears any NFC push message for this activity when the device has an NFC adapter.
    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    if (nfcAdapter != null) {
      nfcAdapter.setNdefPushMessage(null, this);
    }

    MigrationSettings.remove(this, "usb_migration_state");

    // flowChoiceDone is true only when the flow-choice flag is on and either the flow choice was
    // skipped or this is deferred setup.
    flowState = MigrationStateHolder.getInstance(this);
    // We enforce FLOW_CHOICE configuration for deferred setup.
    flowState.setFlowChoiceDone(
        FeatureFlags.flowChoiceEnabled.get().booleanValue()
            ? (getIntent().getBooleanExtra("skipped_flow_choice", false) || isDeferredSetup())
            : false);
    flowState.setDeferredSetup(isDeferredSetup());
    // Restore choice starts right away only when it is enabled and this source's promote key holds
    // 2.
    if (flowState.isRestoreChoiceEnabled()
        && MigrationSettings.getInt(
                this,
                MigrationStateKeys.promoteKey(flowState.getSourceId()),
                0)
            == 2) {
      startRestoreChoice();
    }
    // Collects every installed package name; with flags 0 the list holds only the package names.
    Set<String> packages = new HashSet<String>();
    for (PackageInfo info : getPackageManager().getInstalledPackages(/*flags=*/ 0)) {
      packages.add(info.packageName);
    }
    appSelection.installedPackages = packages;
    // These two names are added to the installed set so appSelection treats them as already
    // present.
    appSelection.installedPackages.add("restore_token_file");
    appSelection.installedPackages.add("@pm@");

    // The irremovable and initial package lists come from comma-separated flags and are set only
    // for deferred setup.
    if (isDeferredSetup()) {
      cun<String> irremovablePackages =
          parseCommaList(FeatureFlags.irremovablePackages.get());
      cun<String> initialApps =
          parseCommaList(FeatureFlags.initialApps.get());
      appSelection.irremovablePackages = cun.a(irremovablePackages);
      appSelection.initialApps = cun.a(initialApps);
    }

    fragmentManager = getFragmentManager();
    View contentView = getLayoutInflater().inflate(2130903215, null);
    setContentView(contentView);

    // The phase is stored before the failure checks and updateFragment, both of which read it
    // back.
    flowState.setFlowPhase(getFlowPhase());

    // Replays an app list the shared state already holds, with the payload decoded as UTF-8. If
    // parsing fails, the error is logged and the flow goes on without the list.
    if (flowState.getAppList() == null) {
      LOG.debug("App list was not received");
    } else {
      LOG.debug("App list was received)");
      AppDetailsList appInfoList = flowState.getAppList();
      try {
        onAppListReceived(
            AppInfo.parseAll(appInfoList.selectedApps),
            AppInfo.parseAll(appInfoList.unselectedApps),
            new String(appInfoList.payload, StandardCharsets.UTF_8));
      } catch (AppListException e) {
        LOG.info("Couldn't load app details list from service", e, new Object[0]);
      }
    }

    boolean isTransferFailure;
    // Service states 2–10 are expected after the account step and 5–10 for the final hold; any
    // other state shows the transfer-error screen. For example, service state 1 in phase 2 counts
    // as a failure.
    if (isAfterAccount()) {
      switch (flowState.getServiceState()) {
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
          isTransferFailure = false;
          break;
        default:
          isTransferFailure = true;
      }
    } else if (isFinalHold()) {
      switch (flowState.getServiceState()) {
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
          isTransferFailure = false;
          break;
        default:
          isTransferFailure = true;
      }
    } else {
      isTransferFailure = false;
    }

    if (isTransferFailure) {
      flowState.setUiState(UiState.UI_TRANSFER_ERROR);
    }

    // In phase 3, when no migration is in progress and the screen type is 1, the migration is
    // stopped before the first screen is drawn.
    boolean sparkFlowsPartialDataDetected =
        flowState.getFlowPhase() == 3
            && !MigrationSettings.isMigrationInProgress(this)
            && flowState.getScreenType() == 1;
    if (sparkFlowsPartialDataDetected) {
      flowState.stopMigration();
    }
    updateFragment();
    // The service is started and also bound, so it can outlive this activity's binding.
    startService(createServiceIntent());

    Intent bindServiceIntent = new Intent();
    bindServiceIntent.setClass(this, D2dMigrateService.class);
    bindService(bindServiceIntent, this, Context.BIND_AUTO_CREATE);
    // Keeps the screen on for the whole time this activity is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onDestroy() {
    LOG.debug("onDestroy");
    super.onDestroy();
    // Unbinds only while a service reference is held; after onServiceDisconnected has cleared it,
    // unbindService is not called.
    if (boundService == null) {
      LOG.verbose("mBoundServiceInterface already null; not unbinding.", new Object[0]);
    } else {
      unbindService(this);
    }
  }

  @Override
  public final void onMigrationPaused() {
    runServiceAction(new PausedRunnable(this));
  }

  @Override
  public final void restartIndexing() {
    restartIndexingFlow();
  }

  @Override
  public final void onMigrationAborted() {
    stopAndFinish(RESULT_NO_SUPPORT, /* skipPromote= */ false);
  }

  @Override
  public final void onRetryConnection() {
    flowState.stopMigration();
  }

  @Override
  public final void onCodeEntered(char[] code) {
    flowState.setCode(code);
    flowState.submitCode();

    // In phase 1 the code leads to waiting for an account; in later phases it starts indexing and
    // tells the service.
    if (flowState.getFlowPhase() == 1) {
      flowState.setUiState(UiState.UI_AWAITING_ADD_ACCOUNT);
    } else {
      flowState.setUiState(UiState.UI_INDEXING);
      runServiceAction(new IndexingStartRunnable(this));
    }
  }

  @Override
  public final void onShowTransferDialog() {
    showTransferDialog();
  }

  @Override
  public final void onAwaitingAddAccount() {
    flowState.setUiState(UiState.UI_AWAITING_ADD_ACCOUNT);
  }

  @Override
  public final void onTransferCancelled() {
    // The service is told first. In phase 1 the canceled state is only recorded and the activity
    // closes with the service still running; later phases show the canceled screen instead.
    runServiceAction(new CancelRunnable(this));
    if (flowState.getFlowPhase() == 1) {
      flowState.recordUiState(UiState.UI_TRANSFER_CANCELED);
      finishWithCode(RESULT_CLOSED, false);
    } else {
      flowState.setUiState(UiState.UI_TRANSFER_CANCELED);
    }
  }

  @Override
  public final void onShowTransferDialogAgain() {
    showTransferDialog();
  }

  @Override
  public final void onTransferFinished() {
    finishWithCode(RESULT_CLOSED, false);
  }

  @Override
  public final void onSkipRequested() {
    // An iOS source gets a confirmation dialog before skipping; any other source stops the
    // migration at once.
    if (flowState.isIosSource()) {
      DialogFragment skipDialog = new SkipDialogFragment();
      skipDialog.show(getFragmentManager(), "DIALOG");
    } else {
      flowState.stopMigration();
    }
  }

  @Override
  public final void onRefreshRequested() {
    // Branches by phase like onCodeEntered: phase 1 waits for an account, later phases re-index
    // through the service.
    flowState.refresh();
    if (flowState.getFlowPhase() == 1) {
      flowState.setUiState(UiState.UI_AWAITING_ADD_ACCOUNT);
    } else {
      flowState.setUiState(UiState.UI_INDEXING);
      runServiceAction(new RefreshRunnable(this));
    }
  }

  @Override
  public final void onRestartChoice() {
    // Tells the service to skip, then either restarts setup with the service stopped or opens
    // restore choice when that is enabled.
    runServiceAction(new SkipRunnable(this));
    if (!flowState.isRestoreChoiceEnabled()) {
      stopAndFinish(RESULT_RESTART_SETUP_WIZARD, /* skipPromote= */ false);
    } else {
      startRestoreChoice();
    }
  }

  @Override
  protected void onPause() {
    LOG.debug("onPause");
    // The timer is cancelled here on the main thread. Setting stopped blocks fragment changes
    // until onResume.
    cancelSmartDeviceTimeout();
    flowState.onActivityPaused();
    stopped = true;
    super.onPause();
  }

  @Override
  public final void onIdleTimeout() {
    // Notifies the service before stopping it, so the idle report is sent while the binding still
    // works.
    runServiceAction(new IdleRunnable(this));
    stopAndFinish(RESULT_TRANSFER_TIMEOUT, /* skipPromote= */ false);
  }

  @Override
  protected void onResume() {
    LOG.debug("onResume");
    // Clears stopped and registers the listener before updateFragment, so any state change made
    // while paused is drawn now.
    stopped = false;
    flowState.setListener(this);
    updateFragment();
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Call super class to save any view hierarchy
    super.onSaveInstanceState(outState);
    // Drop all saved state.
    outState.clear();
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    LOG.debug("onServiceConnected");
    BoundD2dMigrateService service;
    // A binder from the same process returns its local object directly; a remote binder is wrapped
    // in a proxy. With a null binder the reference stays null and the runnable below is skipped.
    if (binder != null) {
      IInterface localInterface =
          binder.queryLocalInterface(
              "com.google.android.apps.pixelmigrate.migrate.service.IBoundD2dMigrateService");
      service =
          localInterface instanceof BoundD2dMigrateService
              ? (BoundD2dMigrateService) localInterface
              : new BoundD2dMigrateServiceProxy(binder);
    } else {
      service = null;
    }
    this.boundService = service;
    runServiceAction(new ServiceConnectedRunnable(this));
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    LOG.debug("onServiceDisconnected");
    // Only the first disconnect switches to the transfer-error screen; once the reference is null,
    // later calls do nothing.
    if (boundService != null) {
      boundService = null;
      flowState.setUiState(UiState.UI_TRANSFER_ERROR);
    }
  }

  @Override
  public final void onIndexingRestarted() {
    // Clears the indexing state in flowState before indexing is started again.
    flowState.resetIndexing();
    restartIndexingFlow();
  }

  @Override
  protected void onStart() {
    LOG.debug("onStart");
    super.onStart();

    // On the first start the service is not yet bound, so StartRunnable runs only on later starts;
    // onServiceConnected handles the first one.
    if (boundService != null) {
      runServiceAction(new StartRunnable(this));
    }
  }

  @Override
  public final void onStatusChanged() {
    // The status change is forwarded to the UI thread through UiRunnable.
    runOnUiThread(new UiRunnable(this));
  }

  @Override
  protected void onStop() {
    LOG.debug("onStop");
    super.onStop();
    // Notifies the service on every stop; this is skipped while it is unbound.
    runServiceAction(new StopRunnable(this));
  }

  @Override
  public final void onChoicesSelected() {
    // Has three outcomes: ignore when unbound; for iOS apps restore first, mark early restore and
    // go to restore choice step 2; otherwise start the transfer.
    if (boundService == null) {
      LOG.warn("Choices selected but service is not yet bound; no choice but to ignore.");
    } else if (shouldFetchAppsFirst()) {
      flowState.setEarlyAppRestore(true);
      startAppRestore();
    } else {
      flowState.setEarlyAppRestore(false);
      DeviceInfo deviceInfo = DeviceInfoFactory.toDeviceInfo(flowState.getAppTypes());

      // With no selection yet, an empty map and an iOS app count of 0 are stored, so the code
      // below always has a non-null map.
      if (flowState.getSelectedApps() == null) {
        flowState.setSelectedApps(Collections.emptyMap());
        flowState.setIosAppCount(0);
      }

      if (FeatureFlags.reportAppSelection.get().booleanValue()
          && flowState.getSelectedApps() != null) {
        // One entry per map key plus one per unselected app; for example, 3 keys and 2 apps give
        // an array of 5 entries, filled in that order.
        int eligibleAppSize = flowState.getSelectedApps().size();
        if (apps != null) {
          // The selections, plus the apps that were not selected.
          eligibleAppSize += apps.size();
        }

        if (eligibleAppSize != 0) {
          byte[][] protoBytesArray = new byte[eligibleAppSize][];
          Iterator iterator = flowState.getSelectedApps().d().c();
          int index = 0;
          while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            AppInfo appInfo = (AppInfo) entry.getKey();
            AppSyncEntry entryProto = new AppSyncEntry();
            entryProto.packageName = appInfo.packageName;
            // The map's Boolean value is stored as the entry's selected field, so apps marked
            // false in the map are reported as not selected.
            entryProto.selected = (Boolean) entry.getValue();
            entryProto.appKey = appInfo.appKey;
            entryProto.appDetails = appInfo.appDetails;
            protoBytesArray[index++] = ProtoSerializer.toByteArray(entryProto);
          }
          if (apps != null) {
            // These apps are reported as not selected.
            for (AppInfo app : apps) {
              AppSyncEntry entryProto = new AppSyncEntry();
              entryProto.packageName = app.packageName;
              entryProto.selected = false;
              entryProto.appKey = app.appKey;
              entryProto.appDetails = app.appDetails;
              protoBytesArray[index++] = ProtoSerializer.toByteArray(entryProto);
            }
          }
          AppsSyncRequest request = new AppsSyncRequest();
          request.entries = protoBytesArray;
          runServiceAction(new SyncRunnable(this, request));
        }
      }

      // Only selected apps are grouped by Google account; the fetch task runs on the executor
      // built here, not AsyncTask's default one.
      HashMap<Account, List<AppInfo>> accountAppMap =
          AccountAppMapper.groupByAccount(
              getGoogleAccounts(), MigrationSettings.filterSelected(flowState.getSelectedApps()));
      appFetchTask = new AppFetchTask(accountAppMap, this);
      appFetchTask.executeOnExecutor(new ExecutorConfig(1, 9), new Void[0]);

      flowState.setUiState(UiState.UI_TRANSFERRING);

      // The UI switches to transferring before the service is asked to transfer.
      runServiceAction(new TransferRunnable(this, deviceInfo));
    }
  }

  @Override
  public final void onTransferInBackground() {
    LOG.debug("onTransferInBackgroundPressed");
    finishWithCode(RESULT_CLOSED, false);
  }

  /**
   * An empty string splits into one empty item, so it returns cvg.a instead of a one-element list.
   * Other input keeps its items, except that split drops trailing empties: "a,,b" gives "a", "",
   * "b", and "a,b," gives "a", "b".
   */
  private static cun<String> parseCommaList(String s) {
    String[] items = s.split(",");
    if (items.length == 1 && items[0].isEmpty()) {
      return (cun<String>) (cun) cvg.a;
    }

    return cun.a(items);
  }

  private boolean shouldFetchAppsFirst() {
    // All five conditions must hold. Once early restore is set, this returns false, so the next
    // onChoicesSelected call starts the transfer.
    return AppFetcherSidecar.isAppsRestoreEnabled(this, flowState.isIosSource())
        && flowState.isIosSource()
        && !flowState.isEarlyAppRestore()
        && flowState.getSelectedApps() != null
        && !flowState.getSelectedApps().isEmpty();
  }

  /**
   * Labels used only in the log line of updateFragment; unknown values give null.
   */
  private static String connectionStatusName(int connectionStatus) {
    switch (connectionStatus) {
      case 0:
        return "CONNECTION_STATUS_UNSPECIFIED";
      case 1:
        return "NOT_CONNECTED";
      case 2:
        return "CONNECTED_ATTACHED";
      case 3:
        return "CONNECTED_HANDSHAKE_SUCCESSFUL";
      case 4:
        return "CONNECTED_AUTHORIZATION_GRANTED";
      case 5:
        return "CONNECTED_HANDSHAKE_FAILED";
      default:
        return null;
    }
  }

  /** Updates the shown fragment based on the saved flow state. */
  public final void updateFragment() {
    LOG.debug(
        "reactToStateChange. mUiState = %s. connectionStatus: %s mServiceState: %d",
        flowState.getUiState().toString(),
        connectionStatusName(flowState.getConnectionStatus()),
        flowState.getServiceState());

    // Checks run in a fixed order, and the first match wins: finish, transfer view, status,
    // failure, setup, flow complete, migration finished, app-type choice, then the state's own
    // fragment.
    if (flowState.shouldFinish()) {
      finishWithCode(flowState.getResultCode(), false);
      return;
    }

    // The timeout runs only in service state 1, and starts only when a reset was requested; any
    // other service state cancels it and clears the request.
    if (flowState.getServiceState() != 1) {
      cancelSmartDeviceTimeout();
      flowState.setTimeoutResetRequested(false);
    } else if (flowState.isTimeoutResetRequested()) {
      flowState.setTimeoutResetRequested(false);
      startSmartDeviceTimeout();
    }
    Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

    Fragment targetFragment = null;
    // For an iOS source with the transfer view ready, indexing and transferring both use
    // TransferFragment; if it is already shown, nothing is recreated.
    if (flowState.isIosSource()
        && flowState.isTransferViewEnabled()
        && flowState.isTransferViewReady()
        && (flowState.getUiState() == UiState.UI_INDEXING
            || flowState.getUiState() == UiState.UI_TRANSFERRING)) {
      if (currentFragment instanceof TransferFragment) {
        return;
      } else {
        boolean isTransferring = flowState.getUiState() == UiState.UI_TRANSFERRING;
        TransferFragment transferFragment = new TransferFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_transferring", isTransferring);
        transferFragment.setArguments(bundle);
        targetFragment = transferFragment;
      }
    } else if (shouldShowStatusScreen()) {
      if (!(currentFragment instanceof StatusFragment)) {
        targetFragment = new StatusFragment();
      } else {
        return;
      }
    } else if (showsFailureScreen()) {
      // An existing failure fragment is updated in place with the current cause and phase, not
      // replaced.
      if (currentFragment instanceof AttachedFailureFragment) {
        AttachedFailureFragment attachedFailureFragment =
            (AttachedFailureFragment) currentFragment;
        boolean isFirstFlowPhase = (flowState.getFlowPhase() == 1);
        attachedFailureFragment.update(flowState.getAttachedDeviceFailureCause(), isFirstFlowPhase);
        return;
      } else {
        AttachedFailureFragment attachedFailureFragment = new AttachedFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("attached_device_failure_cause", flowState.getAttachedDeviceFailureCause());
        bundle.putBoolean("is_in_first_flow_phase", flowState.getFlowPhase() == 1);
        attachedFailureFragment.setArguments(bundle);
        targetFragment = attachedFailureFragment;
      }
    } else if (shouldShowSetupScreen()) {
      if (flowState.isIosSource()) {
        if (!(currentFragment instanceof AppsFragment)) {
          targetFragment = new AppsFragment();
        } else {
          return;
        }
      } else if (!(currentFragment instanceof FirstFlowFragment)) {
        targetFragment = new FirstFlowFragment();
      } else {
        return;
      }
    } else if (flowState.getUiState().isFlowComplete(flowState)) {
      onFlowCompleted();
      return;
    } else if (flowState.getUiState().isMigrationFinished(flowState)) {
      LOG.debug("Finishing Migration");
      // If the final hold was already played, the service is stopped and the state reset here, and
      // the finish carries play_final_hold_called=true; otherwise stopAndFinish does the stopping.
      if (!flowState.isPlayFinalHoldCalled()) {
        stopAndFinish(RESULT_CLOSED, false);
      } else {
        LOG.info("Finish with play final hold called. resultCode=%d", RESULT_CLOSED);
        stopService(createServiceIntent());
        MigrationStateHolder.reset();
        finishActivity(
            RESULT_CLOSED,
            new Intent().putExtra("play_final_hold_called", true),
            /* shouldStopServiceForFinalHold= */ false,
            /* skipPromote= */ false);
      }
      return;
    } else {
      // Builds the app types, links their APPS entries to appSelection, and then gets the app
      // list. This branch always returns without a fragment change; the list callback moves the
      // flow on.
      if (flowState.getUiState().needsAppTypeChoice(flowState)) {
        flowState.setAppTypes(
            DeviceInfoFactory.createAppTypes(
                this, flowState.getDeviceInfo(), flowState.getSourceDetails()));

        cuh<AppEntry> appTypes = flowState.getAppTypes();
        for (int index = 0; index < appTypes.size(); index++) {
          AppEntry app = appTypes.get(index);
          if (AppType.APPS.equals(app.type)) {
            app.selectionState = appSelection;
          }
        }
        appSelection.appTypes = flowState.getAppTypes();
        LOG.verbose("androidId received: %d", flowState.getDeviceInfo().androidId);
        // Without a usable androidId, apps are skipped and the flow goes to choice step 1.
        if (!hasAndroidId(flowState.getDeviceInfo())) {
          flowState.setUiState(UiState.UI_RESTORE_CHOICE);
          flowState.setChoiceStep(1);
          LOG.error("Cannot attach app fetcher sidecar, will not migrate apps.");
          return;
        }
        DeviceInfo deviceInfo = flowState.getDeviceInfo();
        Preconditions.checkState(hasAndroidId(deviceInfo));
        if (!AppFetcherSidecar.isAppsRestoreEnabled(this, flowState.isIosSource())) {
          LOG.debug("Apps restore is disabled (by the server or due to the absence of accounts).");
          // With app restore off, a null pair is delivered, which stores an empty selection and
          // leaves indexing.
          onAppListReceived(null, null, null);
        } else {
          AppFetcherSidecar appFetcherSidecar = AppFetcherSidecar.find(fragmentManager);
          // A sidecar that already exists replays its stored results; a new one is attached only
          // while the activity is not stopped.
          if (appFetcherSidecar == null) {
            if (stopped) {
              LOG.warn("Activity is stopped; not attaching apps sidecar");
              return;
            }
            if (flowState.isIosSource()) {
              // An iOS source fetches with the first Google account and the package names from the
              // "ios_apps" flavor.
              Account account = getGoogleAccounts()[0];
              AppInfoProto[] iosApps = getIosApps(deviceInfo);
              AppFetcherFragment appFetcherFragment = new AppFetcherFragment();
              appFetcherSidecar = appFetcherFragment;
              ArrayList<String> iosPackages = new ArrayList<>(iosApps.length);
              for (int index = 0; index < iosApps.length; index++) {
                iosPackages.add(iosApps[index].packageName);
              }
              Bundle bundle = new Bundle();
              bundle.putParcelable("account", account);
              bundle.putStringArrayList("apps", iosPackages);
              appFetcherFragment.setArguments(bundle);
            } else {
              appFetcherSidecar =
                  AppFetcherFactory.create(deviceInfo.androidId, getGoogleAccounts());
            }
            // The listener is set before the sidecar is added, so its results reach
            // onAppListReceived.
            appFetcherSidecar.listener = this;
            fragmentManager
                .beginTransaction()
                .add(appFetcherSidecar, "APP_FETCHER_SIDECAR")
                .commit();
          } else {
            onAppListReceived(
                appFetcherSidecar.selectedApps,
                appFetcherSidecar.unselectedApps,
                appFetcherSidecar.payload);
          }
        }
        return;
      } else {
        targetFragment = flowState.getUiState().createFragment(currentFragment, flowState, this);
      }
    }

    if (targetFragment instanceof SetupFragment) {
      // Outside deferred setup, setup screens hide the navigation bar and draw edge to edge with
      // transparent bars.
      if (!isDeferredSetup()) {
        // Hides the navigation bar and lays the content out behind the system bars.

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.systemUiVisibility |=
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attributes);

        SystemBarsConfig systemBarsConfig = new SystemBarsConfig();
        WindowConfig windowConfig = new WindowConfig();
        windowConfig.window = window;
        windowConfig.mode = 3;
        windowConfig.navigationBarConfig = systemBarsConfig;
        windowConfig.applier.run();
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
      }

      // Each setup screen also asks the service for progress.
      runServiceAction(new ProgressRunnable(this));
    }
    if (!targetFragment.equals(currentFragment)) {
      String fragmentTag = targetFragment instanceof AppPickerFragment
          ? "APP_PICKER_FRAGMENT"
          : "FRAGMENT";
      // Any open dialog is dismissed before the screen changes.
      Fragment currentDialogFragment = getFragmentManager().findFragmentByTag("DIALOG");
      if (currentDialogFragment instanceof DialogFragment) {
        ((DialogFragment) currentDialogFragment).dismiss();
      }

      // The change is dropped while stopped; the updateFragment call in the next onResume computes
      // it again.
      if (stopped) {
        LOG.warn(
            "Activity is stopped; ignoring fragment change to %s",
            targetFragment.getClass().getSimpleName());
      } else {
        LOG.debug("Changing the active fragment to: %s, state: %s",
            targetFragment.getClass().getSimpleName(), flowState.getUiState().toString());

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.fragment_container, targetFragment, fragmentTag);
        // The back stack gets an entry only when no picker is already present, so Back pops one
        // picker, not a stack of them.
        if (fragmentTag.equals("APP_PICKER_FRAGMENT")
            && fragmentManager.findFragmentByTag("APP_PICKER_FRAGMENT") == null) {
          transaction.addToBackStack(null);
        }
        transaction.commit();
      }
    }
  }

  public final void restartIndexingFlow() {
    // Goes back to indexing at choice step 1 and asks the service to index again.
    flowState.setUiState(UiState.UI_INDEXING);
    flowState.setChoiceStep(1);
    runServiceAction(new IndexingRunnable(this));
  }

  public final void onFlowCompleted() {
    // Valid only in phase 1; in any other phase checkState throws.
    Preconditions.checkState(getFlowPhase() == 1);
    runServiceAction(new FinishFlowRunnable(this));
    cancelSmartDeviceTimeout();
  }

  private void runServiceAction(ServiceAction action) {
    try {
      // Calls are dropped while unbound, and a RemoteException is logged and swallowed, so callers
      // go on as if the call had worked.
      if (boundService == null) {
        LOG.warn("Unable to call method because mBoundServiceInterface is null.");
        return;
      }
      action.execute();
    } catch (RemoteException e) {
      LOG.verbose("Unexpected remote exception; aborting migration: ", e, new Object[0]);
    }
  }

  private void startSmartDeviceTimeout() {
    cancelSmartDeviceTimeout();
    // A configured delay of 0 disables the timeout. Otherwise the task is posted on the main
    // looper with that delay.
    if (FeatureFlags.smartDeviceTimeoutMillis.get().longValue() == 0L) {
      LOG.debug("Smart Device timeout disabled");
      return;
    }
    timeoutTask = new SmartDeviceTimeoutTask(getFragmentManager());
    new Handler(Looper.getMainLooper())
        .postDelayed(timeoutTask, FeatureFlags.smartDeviceTimeoutMillis.get().longValue());
    LOG.debug("Setting up smart device timeout");
  }

  private void cancelSmartDeviceTimeout() {
    SmartDeviceTimeoutTask task = timeoutTask;
    if (task != null) {
      // Must run on the main thread. The task is only marked cancelled and its dialog closed; the
      // posted runnable stays queued on the handler.
      Preconditions.checkState(Looper.myLooper() == Looper.getMainLooper());
      task.cancelled = true;
      TimeoutDialog dialog = task.dialog;
      if (dialog != null) {
        dialog.dismiss();
        task.dialog = null;
      }
      task.fragmentManager = null;
      timeoutTask = null;
    }
  }

  private void startAppRestore() {
    // Requires the restore-choice UI state. It moves to step 2, tells the service, and then
    // notifies flowState.
    Preconditions.checkState(flowState.getUiState() == UiState.UI_RESTORE_CHOICE);
    flowState.setChoiceStep(2);
    runServiceAction(new RestoreChoiceRunnable(this));
    flowState.notifyChoicesSelected();
  }

  @Override
  public final void onChoicesCanceled() {
    runServiceAction(new ChoicesCancelRunnable(this));
  }

  private void stopAndFinish(int resultCode, boolean skipPromote) {
    // Stops the service and resets shared state first, then finishes with
    // shouldStopServiceForFinalHold false, so finishActivity does not route back here.
    stopService(createServiceIntent());
    MigrationStateHolder.reset();
    finishActivity(resultCode, null, /* shouldStopServiceForFinalHold= */ false, skipPromote);
  }

  private void updateAppSelection(Map<AppInfo, Boolean> selectedApps) {
    // Replaces the unselected set with the packages mapped to false; for example, {A:true,
    // B:false} gives [B], 2 total and 1 selected. A null map leaves the previous set in place but
    // still stores null.
    if (selectedApps != null) {
      List<String> unselectedPackages = new ArrayList<>();
      for (Map.Entry<AppInfo, Boolean> entry : selectedApps.entrySet()) {
        if (!entry.getValue().booleanValue()) {
          unselectedPackages.add(entry.getKey().packageName);
        }
      }

      appSelection.unselectedPackages.clear();
      appSelection.unselectedPackages.addAll(unselectedPackages);
      LOG.verbose(
          "# Total Apps: %d, Selected Apps: %d",
          selectedApps.size(),
          selectedApps.size() - unselectedPackages.size());
    } else {
      LOG.verbose(
          "Apps selected object is null, probably because the app flow is not enabled.",
          new Object[0]);
    }

    flowState.setSelectedApps(selectedApps);
    // The iOS app count is read from the device info on every call, whatever the selection holds.
    flowState.setIosAppCount(getIosApps(flowState.getDeviceInfo()).length);
  }

  private boolean shouldShowStatusScreen() {
    // Service states 6–8 hide the status, setup and failure screens alike; in any other state the
    // flag in flowState decides.
    switch (flowState.getServiceState()) {
      case 6:
      case 7:
      case 8:
        return false;
      default:
        return flowState.isShowingStatus();
    }
  }

  private boolean shouldShowSetupScreen() {
    switch (flowState.getServiceState()) {
      case 6:
      case 7:
      case 8:
        return false;
      default:
        return flowState.isShowingSetup();
    }
  }

  private boolean showsFailureScreen() {
    switch (flowState.getServiceState()) {
      case 6:
      case 7:
      case 8:
        return false;
      default:
        return flowState.isAttachedDeviceFailed();
    }
  }
}
