/*
 * Drives the USB device-to-device migration screen on top of UsbMigrateActivityBase. The many
 * listener callbacks mostly update one shared IosMigrationState (UI state codes, phases, item
 * selections) and send numbered ActionRunnable jobs through runOnService. chooseFragment turns
 * that state into the fragment to show, checking a fixed order of conditions before it defers to
 * the base class. A smart-device timeout runnable is posted on the main looper and cancelled again
 * by onPrepareUi, onPause and onServiceWaitRequired. onCreate waits for the phenotype sync task
 * before calling startInitialization.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActionListener;
import unnamed.ActionRunnable;
import unnamed.ActivityActionHandler;
import unnamed.AppEntry;
import unnamed.AppSelectionListener;
import unnamed.AutoAdvanceFragment;
import unnamed.BackupChoices;
import unnamed.BackupConfig;
import unnamed.BackupEntry;
import unnamed.BackupEntryList;
import unnamed.BackupItem;
import unnamed.BackupRecord;
import unnamed.BaseSetupFragment;
import unnamed.CancelCallback;
import unnamed.CompletionListener3;
import unnamed.ConfirmDialogFragment3;
import unnamed.TrustConfirmationFragment;
import unnamed.ContentRefreshable;
import unnamed.DeviceUtils;
import unnamed.DomainInfo;
import unnamed.FeatureFlags;
import unnamed.FeatureGate;
import unnamed.FlowResetListener;
import unnamed.GoogleAccounts;
import unnamed.IntroFragment;
import unnamed.IosAppsFragment;
import unnamed.IosMigrationState;
import unnamed.MigrationSession;
import unnamed.PasswordEntryListener;
import unnamed.PhenotypeSync;
import unnamed.RestoreChoice2;
import unnamed.RestoreConfigProvider;
import unnamed.RestoreFeatureConfigProvider;
import unnamed.RestoreHost;
import unnamed.SetupChoice;
import unnamed.SetupPageFragment;
import unnamed.SimpleGlifFragment;
import unnamed.SmartDeviceTimeoutRunnable;
import unnamed.StartDetectionTimeoutRunnable;
import unnamed.StepActionListener;
import unnamed.TransferCategory;
import unnamed.TransferPromptFragment;
import unnamed.UsbConfirmListener;
import unnamed.UsbDoneListener;
import unnamed.UsbMigrateActivityBase;
import unnamed.UsbStepHost;
import unnamed.WhatsappRestoreListener;
import unnamed.TaskAdapter;
import unnamed.SetupModeKeys;
import unnamed.coe;
import unnamed.dpi;

/**
 * Activity class containing logic and UI elements for the device-to-device flow.
 */
public class UsbD2dMigrateFlowActivity extends UsbMigrateActivityBase implements CompletionListener3,
        AppSelectionListener, PasswordEntryListener, WhatsappRestoreListener, FlowResetListener, UsbDoneListener,
        UsbConfirmListener, ContentRefreshable, ActionListener, CancelCallback, StepActionListener,
        UsbStepHost {

    /**
     * Set in createMigrationState and returned to the base class as its session, so the base and
     * these callbacks share one state object.
     */
    public IosMigrationState flowController;

    public PhenotypeSync phenotypeProvider;

    /**
     * Runnable of the timeout currently posted, or null when no timeout is pending.
     */
    private SmartDeviceTimeoutRunnable smartDeviceTimer = null;

    /**
     * Returns the records of the first entry whose item is named "ios_apps", treating a null item
     * as BackupItem.DEFAULT_INSTANCE. When no entry matches it logs a warning and returns dpi.q().
     */
    private final List<BackupRecord> findIosApps(BackupEntryList result) {
        for (BackupEntry entry : result.entries) {
            BackupItem item = entry.item;
            if (item == null) {
                item = BackupItem.DEFAULT_INSTANCE;
            }
            if ("ios_apps".equals(item.name)) {
                return entry.records;
            }
        }
        log.warning("Apps Flavor not present.");
        return dpi.q();
    }

    /**
     * Cancels any pending smart device timeout.
     */
    private final void cancelSmartDeviceTimeout() {
        final SmartDeviceTimeoutRunnable timer = this.smartDeviceTimer;
        if (timer != null) {
            coe.B(Looper.myLooper() == Looper.getMainLooper());

            // Ensure timeout handler is not retained
            timer.dialogShown = true;
            if (timer.dialog != null) {
                timer.dialog.b();
                timer.dialog = null;
            }
            timer.activity = null;
            this.smartDeviceTimer = null;
        }
    }

    /**
     * Create a new smart device timeout and set it to trigger after the specified duration.
     */
    private final void startSmartDeviceTimeout() {
        // Cancels first, so the field never refers to more than one timer.
        cancelSmartDeviceTimeout();

        // A flag value of 0 turns the timeout off. Any other value is used as the delay in
        // milliseconds.
        if (FeatureFlags.smartDeviceActivityNotShownTimeoutMs.get() == 0) {
            log.verbose("Smart Device timeout disabled");
            return;
        }

        smartDeviceTimer = new SmartDeviceTimeoutRunnable(aI());

        // setup the timeout callback
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted on the main looper, the same thread that cancelSmartDeviceTimeout checks for.
        handler.postDelayed(smartDeviceTimer, FeatureFlags.smartDeviceActivityNotShownTimeoutMs
                .get());
        log.verbose("Setting up smart device timeout");
    }

    @Override
    public void onDone() {
        // When the state flag is set, the feature gate decides between moving to final sub-state 4
        // and showing ConfirmDialogFragment3. Otherwise it offers a work profile restore.
        if (flowController.isStateFlagSet()) {
            if (FeatureGate.instance.a().finalSubStateEnabled()) {
                flowController.setFinalSubState(4);
            } else {
                new ConfirmDialogFragment3().l(aI(),
                        "DIALOG");
            }
        } else {
            super.offerWorkProfileRestore();
        }
    }

    @Override
    protected boolean isAppListReady() {
        return getFlowState().isAppListReady();
    }

    @Override
    public void onServiceWaitRequired() {
        super.onServiceWaitRequired();
        cancelSmartDeviceTimeout();
    }

    @Override
    protected void updateAppSelection(Map<AppEntry, Boolean> selection) {
        super.updateAppSelection(selection);

        // pass in selection based of the permission for that app.
        dpi<RestoreChoice2> selections = flowController.getItemSelections();
        // Each configured domain is selected only if some permission entry with the same key has
        // the value true. Its selection is keyed by the BackupConfig name, with unknown data types
        // mapped to UNKNOWN. For example, a domain whose key has a true permission entry gets
        // setItemSelected(true, <its BackupConfig name>).
        if (selections != null) {
            for (DomainInfo permConfig : RestoreConfigProvider.getSettingsHandle().domains) {
                boolean shouldRestore = false;
                Map<AppEntry, Boolean> permissionStates = flowController.getPermissionStates();
                if (permissionStates != null) {
                    for (Map.Entry<AppEntry, Boolean> entry : permissionStates.entrySet()) {
                        if (entry.getKey().key.equals(permConfig.key) && entry.getValue()) {
                            shouldRestore = true;
                            break;
                        }
                    }
                }
                BackupConfig dataType = BackupConfig.forNumber(permConfig.dataType);
                if (dataType == null) {
                    dataType = BackupConfig.UNKNOWN;
                }
                flowController.setItemSelected(shouldRestore,
                        dataType.name());
            }
        }

        // The value passed is the count of ios_apps records in the primary plan, or 0 when nothing
        // was selected.
        int totalIosApps = !selection.isEmpty() ? findIosApps(flowController.getPrimaryPlan()).size()
                : 0;
        flowController.setProgressPercent(totalIosApps);
    }

    @Override
    public void onAddAccountRequested() {
        finishWithState(SetupChoice.USB_MIGRATION_ADD_ACCOUNT);
    }

    @Override
    public void onCompleted2() {
        finishWithState(SetupChoice.DEMO_MODE);
    }

    @Override
    protected void onPrepareUi() {
        // Outside transfer phase 1 the timer is cancelled and any cancel request is dropped. In
        // phase 1 a pending cancel request restarts the timer and is then cleared.
        if (flowController.getTransferPhase() != 1) {
            cancelSmartDeviceTimeout();
            flowController.setCancelRequested(false);
            return;
        }

        if (flowController.isCancelRequested()) {
            flowController.setCancelRequested(false);
            startSmartDeviceTimeout();
        }
    }

    @Override
    protected boolean shouldSkipAppPicker() {
        // The picker is skipped only when the state flag is set, the banner has not been shown and
        // the permission map is non-empty. In that case the password is marked as needed and the
        // phase advances right away. Any other case marks the password as not needed.
        if (RestoreHost.canSkipPicker(this, flowController.isStateFlagSet())
                && flowController.isStateFlagSet()
                && !flowController.isBannerShown()
                && flowController.getPermissionStates() != null && !flowController
                .getPermissionStates().isEmpty()) {
            flowController.setPasswordNeeded(true);
            onPhaseAdvance();
            return true;
        } else {
            flowController.setPasswordNeeded(false);
        }

        return false;
    }

    @Override
    protected boolean shouldShowWorkProfile() {
        // getItemSelections must be non-null here, since it is used without a check. The first
        // selected IOS_WHATSAPP choice switches the UI to 107, queues action 11 and returns true.
        List<RestoreChoice2> restoreChoices = flowController.getItemSelections();
        for (int i = 0, n = restoreChoices.size(); i < n; i++) {
            RestoreChoice2 choice = restoreChoices.get(i);
            if (choice.category.equals(TransferCategory.IOS_WHATSAPP)) {
                if (choice.selected) {
                    flowController.setUiState(107);
                    runOnService(new ActionRunnable(this, 11));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCancelConfirmed() {
        log.verbose("User requested smart device timeout reset.");
        // Restarting replaces any timer already pending, because startSmartDeviceTimeout cancels
        // first.
        startSmartDeviceTimeout();
    }

    @Override
    public void onPrimaryAction() {
        finishWithState(SetupChoice.CANCEL_FLOW);
    }

    @Override
    public void onCancel() {
        finishFlow(SetupChoice.CANCEL_FLOW, false);
    }

    @Override
    public void stopD2dService() {
        runOnService(new ActionRunnable(this, 13));
    }

    @Override
    public void onResetRequested() {
        resetToConnectedPhase();
    }

    @Override
    public void onAction() {
        super.offerWorkProfileRestore();
    }

    @Override
    public void onPasswordEntered(char[] password) {
        // The password is stored and phase three entered before the retry count is checked. A
        // retry count of 1 only switches the UI to 102 and queues no service action; otherwise the
        // UI goes to 2 and action 14 runs.
        flowController.setPassword(password);
        flowController.enterPhaseThree();

        if (flowController.getRetryCount() == 1) {
            flowController.setUiState(102);
            return;
        }

        flowController.setUiState(2);
        runOnService(new ActionRunnable(this, 14));
    }

    @Override
    public void onContinue2() {
        showConfirmDialog();
    }

    @Override
    public void onCancel2() {
        flowController.setUiState(102);
    }

    @Override
    public void onStepAction() {
        runOnService(new ActionRunnable(this, 15));
        // After queueing action 15, the IOS_WHATSAPP item is deselected and the updated selections
        // are sent to the service.
        flowController.setItemSelected(false, BackupConfig.IOS_WHATSAPP.name());
        sendSelectionsToService();
    }

    @Override
    public void refreshContent() {
        super.offerWorkProfileRestore();
    }

    @Override
    public void onRestoreConfirmed() {
        // Follows the same pattern as onPasswordEntered: retry count 1 goes to UI 102, and
        // otherwise UI 2 with action 16.
        flowController.enterPhaseFive();

        if (flowController.getRetryCount() == 1) {
            flowController.setUiState(102);
            return;
        }

        flowController.setUiState(2);
        runOnService(new ActionRunnable(this, 16));
    }

    @Override
    public void onDone3() {
        // Resumes phase five, resets the flow to the connected phase and then queues action 17.
        flowController.resumePhaseFive();
        resetToConnectedPhase();
        runOnService(new ActionRunnable(this, 17));
    }

    @Override
    public void onRetry3() {
        runOnService(new ActionRunnable(boundService, 18));
    }

    @Override
    public void onAppsReady(List<AppEntry> restorableApps,
            List<AppEntry> installedApps, String myUsbName) {
        List<RestoreChoice2> sels = flowController.getItemSelections();
        // Preselection runs only when the state flag is set and both lists are non-null. For each
        // domain, the inner loop maps its data type to a TransferCategory, and the first selected
        // choice of that category marks every restorable app with the domain's packageName. For
        // example, a selected category whose domain names package "p" sets preselected on each
        // entry with packageName "p".
        if (flowController.isStateFlagSet() && sels != null && restorableApps != null) {
            for (DomainInfo permConfig : RestoreConfigProvider.getSettingsHandle().domains) {
                for (int i = 0, n = sels.size(); i < n; i++) {
                    RestoreChoice2 ch = sels.get(i);
                    Map<String, TransferCategory> flavorMap = BackupChoices.getDataFlavorMap();
                    BackupConfig dataType = BackupConfig.forNumber(permConfig.dataType);
                    if (dataType == null) {
                        dataType = BackupConfig.UNKNOWN;
                    }
                    TransferCategory cat = flavorMap.get(dataType.name());
                    if (ch.category == cat && ch.selected) {
                        // the category was chosen. mark its apps as preselected.
                        for (AppEntry appEntry : restorableApps) {
                            if (appEntry.packageName.equals(permConfig.packageName)) {
                                appEntry.preselected = true;
                            }
                        }
                        break;
                    }
                }
            }
        }

        // Always delegates, so the base class receives the preselected flags set above.
        super.onAppsReady(restorableApps, installedApps, myUsbName);
    }

    @Override
    public void onAppsSelected(Map<AppEntry, Boolean> appState) {
        super.onAppsChosen(appState);
        // Only UI state 3 is acted on. With the state flag set and a password needed it continues;
        // otherwise it requests target sub-state 1. Any other UI state is only logged.
        if (flowController.getUiStateCode() == 3) {
            if (flowController.isStateFlagSet() && flowController
                    .isPasswordNeeded()) {
                onContinue();
            } else {
                flowController.setTargetSubState(1);
            }
        } else {
            log.warning("onAppsSelected is called in wrong UI state: %d",
                    flowController.getUiStateCode());
        }
    }


    @Override
    protected Intent createServiceIntent() {
        return new Intent(this, UsbD2dMigrateService.class);
    }

    @Override
    protected RestoreHost createAppFetcher(BackupEntryList result) {
        // When the state flag is set, an IosAppsFragment is returned with the first account and
        // the keys of the ios_apps records as "apps". Otherwise the base fetcher is used.
        if (flowController.isStateFlagSet()) {
            Account account = GoogleAccounts.getFirstAccount(this);
            List<BackupRecord> flavorItems = findIosApps(result);
            IosAppsFragment fragment = new IosAppsFragment();
            ArrayList<String> packageNames = new ArrayList<>(flavorItems.size());
            for (BackupRecord item : flavorItems) {
                packageNames.add(item.key);
            }
            Bundle extras = new Bundle();
            extras.putParcelable("account", account);
            extras.putStringArrayList("apps", packageNames);
            fragment.T(extras);
            return fragment;
        } else {
            return super.createAppFetcher(result);
        }
    }

    @Override
    protected BaseSetupFragment chooseFragment(
            BaseSetupFragment currentFragment) {
        // Each branch returns the current fragment when it is already of the wanted type, so the
        // fragment is not rebuilt on every refresh. The transfer prompt is shown for UI states 2
        // and 4, and is_transferring is true only for 4.
        if (flowController.isStateFlagSet()
                && flowController.isAuthorized()
                && flowController.isNotIdle()
                && (flowController.getUiStateCode() == 2
                || flowController.getUiStateCode() == 4)) {
            if (currentFragment instanceof TransferPromptFragment) {
                return currentFragment;
            } else {
                boolean isTransferring = flowController.getUiStateCode() == 4;
                TransferPromptFragment fragment = new TransferPromptFragment();
                Bundle extras = new Bundle();
                extras.putBoolean("is_transferring", isTransferring);
                fragment.T(extras);
                return fragment;
            }
        }
        // The pending-apps page is used only when its feature is on, the state flag is clear, the
        // UI state is 102 and the flow is resumed or installing.
        if (RestoreFeatureConfigProvider.instance.a().appsPendingPageEnabled()
                && !flowController.isStateFlagSet()
                && flowController.getUiStateCode() == 102
                && (flowController.isResumed() || flowController.isInstalling())) {
            if (currentFragment instanceof SetupPageFragment) {
                return currentFragment;
            } else {
                return new SetupPageFragment();
            }
        }
        // Trust confirmation is shown while the state is checking, except in transfer phases 6, 7
        // and 8 and when isPaused2 is true.
        if (!flowController.isPaused2()) {
            switch (flowController.getTransferPhase()) {
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    if (flowController.isStateChecking()) {
                        if (currentFragment instanceof TrustConfirmationFragment) {
                            return currentFragment;
                        } else {
                            return new TrustConfirmationFragment();
                        }
                    }
                    break;
            }
        }
        switch (flowController.getTransferPhase()) {
            case 6:
            case 7:
            case 8:
                break;
            default:
                // A paused flow shows AutoAdvanceFragment when the state flag is set and
                // SimpleGlifFragment when it is not, again except in phases 6 to 8.
                if (flowController.isPaused()) {
                    if (flowController.isStateFlagSet()) {
                        if (!(currentFragment instanceof AutoAdvanceFragment)) {
                            return new AutoAdvanceFragment();
                        }
                    } else if (!(currentFragment instanceof SimpleGlifFragment)) {
                        return new SimpleGlifFragment();
                    }
                    // don't change if the fragment is already here.
                    return currentFragment;
                }
                break;
        }
        // pass through
        return super.chooseFragment(currentFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first. While the sync task is pending, IntroFragment is shown and
        // handler 3 is registered; when the sync is already done, initialization starts at once.
        super.onCreate(savedInstanceState);
        TaskAdapter syncTask = phenotypeProvider.getSyncTask();
        if (!syncTask.f()) {
            // waiting for sync
            changeFragment(new IntroFragment(), false);
            syncTask.i(this, new ActivityActionHandler(this, 3));
        } else {
            startInitialization();
        }
    }

    @Override
    protected void onPause() {
        // Cancels the timer so it does not stay posted while the activity is paused.
        cancelSmartDeviceTimeout();

        super.onPause();
    }

    @Override
    protected MigrationSession createMigrationState() {
        // The shared instance is kept only when the active transfer phase is 1; otherwise it is
        // cleared so getOrCreateInstance builds a new one. The cast requires that instance to be
        // an IosMigrationState.
        if (MigrationSession.getActiveTransferPhase()
                != 1) {
            MigrationSession.clearInstance();
        }

        flowController = (IosMigrationState) MigrationSession.getOrCreateInstance(
                IosMigrationState.defaultAction, this);

        // When launched already connected and authorized, the flow is marked paused and a
        // StartDetectionTimeoutRunnable is posted after the gate's detection delay.
        if (getIntent().getBooleanExtra("has_connected_and_authorized", false)) {
            log.info("Start detect devices timeout.");
            flowController.markPaused();
            new Handler(Looper.getMainLooper()).postDelayed(
                    new StartDetectionTimeoutRunnable(this, 12),
                    FeatureGate.instance.a()
                            .detectDevicesTimeoutMs());
        }
        return flowController;
    }

    @Override
    protected void onFlowFinished() {
        DeviceUtils.sendResult(this,
                SetupModeKeys.keyFor(flowController.isDataReady()), 1);
    }

    @Override
    protected void onRetryRequested() {
        // A retry goes to UI state 103 when the WhatsApp flow is enabled. Otherwise it resets to
        // the connected phase.
        if (flowController.isWhatsappFlowEnabled()) {
            flowController.setUiState(103);
        } else {
            resetToConnectedPhase();
        }
    }

    @Override
    public void onBack() {
        // Going back clears the password requirement before advancing the phase, which is the
        // reverse of the skip path in shouldSkipAppPicker.
        flowController.setPasswordNeeded(false);
        onPhaseAdvance();
    }
}
