/*
 * Runs a device-to-device migration flow as an abstract activity around one shared
 * MigrationSession that holds the UI state, sub-states, choices and results. The activity starts
 * and binds a migration service, sends it numbered actions through runOnService, and re-renders
 * with renderState on resume and whenever the session reports a change. renderState either
 * finishes the flow or picks the next fragment from the session's UiState. User callbacks from
 * fragments and dialogs mostly update the session and let the next render act on it. Finishing
 * goes through finishWithResult, which may stop the service first, and subclasses supply the
 * session, the service intent and several decision hooks.
 */
package unnamed;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.pixelmigrate.migrate.utilities.PreservedFileCleanerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseMigrateActivity extends InjectableActivity implements ServiceConnection, RestoreChoiceCallbacks, GoBackListener, ProgressCallback, FlowFragmentHost, DeviceSetupCallbacks, TransferCallback, RetryListener, DialogListener, ProgressListener, DoneCallback, RestoreFlowCallbacks, CompletionListener2, PageCallback, RetryListener2, AppSelectionListener, TransferIntroCallbacks {
    /**
     * Fragment host taken in onCreate; every fragment transaction and lookup by tag or container
     * id uses it.
     */
    private FragmentHost fragmentFrefComponent;
    /**
     * Receives one event, with the current fragment's metrics category, when the flow is left for
     * another restore flow or finishes with cleanup.
     */
    public FrpStorage metricsLogger;
    /**
     * Extra apps from the last onAppsReady; sendSelectionsToService logs each of them as not
     * selected.
     */
    private List<AppEntry> pendingAppSelection;
    /**
     * Session created once in onCreate by createMigrationState; nearly every method reads or
     * changes it.
     */
    public MigrationSession stateMachineHandler;
    /**
     * Last rendered state; renderState uses it only to decide whether the state change is worth
     * logging.
     */
    private RenderedState uiStateManager;
    /**
     * Null until onServiceConnected and set back to null in onServiceDisconnected; runOnService
     * drops actions while it is null.
     */
    protected BoundD2dMigrateService boundService = null;
    // Set once initialization has run; the UI is not rendered before that.
    protected boolean uiReady = false;
    /**
     * One filter shared by all APPS restore choices; startInitialization, renderState, onAppsReady
     * and onAppsChosen fill its sets.
     */
    private final AppDataRestoreChoiceFilter mSmartDeviceAppDataRestoreChoiceFilter_ = new AppDataRestoreChoiceFilter();

    /**
     * Splitting an empty string gives one empty part, so that case maps to the empty set; "a,b"
     * gives {a, b}, and String.split drops trailing empty parts, so "a," gives {a}.
     */
    private static final FrozenSet<String> parseCommaList(String value) {
        String[] parts = value.split(",");
        return (parts.length == 1 && parts[0].isEmpty()) ? (FrozenSet<String>) (FrozenSet) EmptySets.EMPTY_SET : FrozenSet.of(parts);
    }

    /**
     * In the first flow phase, or when shouldStopService(0) is true, the service is stopped
     * through finishFlow; otherwise the activity finishes with a cancel result and the service
     * keeps running.
     */
    private final void onPrimaryAction() {
        if (getFlowPhase() != 1 && !shouldStopService(0)) {
            finishWithState(SetupChoice.CANCEL_FLOW);
        } else {
            finishFlow(SetupChoice.CANCEL_FLOW, false);
        }
    }

    /**
     * Starts the other restore flow with this activity's extras; its result comes back in
     * onActivityResult under the NON_D2D request code.
     */
    private final void startOtherRestoreFlow() {
        Intent intent = new Intent(ActionNames.getLauncherAction(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        BaseSetupFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            this.metricsLogger.logEvent(currentFragment.getMetricsCategory(), 5, this.stateMachineHandler.isDataReady());
        }
        startActivityForResult(intent, RestoreMode.NON_D2D.code);
    }

    /**
     * Hides restore, stops the service built from the subclass intent, and clears the shared
     * session instance.
     */
    private final void stopD2dService() {
        log.info("stopD2dService");
        this.stateMachineHandler.setRestoreHidden();
        stopService(createServiceIntent());
        MigrationSession.clearInstance();
    }

    /**
     * With the session's state flag set, only the feature flag decides; otherwise the plan must
     * carry a nonzero startTime. renderState needs this before it attaches an app fetcher.
     */
    private final boolean hasDeviceId(BackupEntryList backupEntryList) {
        return this.stateMachineHandler.isStateFlagSet() ? FeatureFlags.enableIosAppMatchingInD2dMigrate.get().booleanValue() : backupEntryList.startTime != 0;
    }

    /**
     * True only when the restore-choice flag is on and either the flow choice was skipped or setup
     * is deferred.
     */
    private final boolean onAction() {
        if (FeatureFlags.usePixelmigrateForRestoreChoice.get().booleanValue()) {
            if (getIntent().getBooleanExtra("skipped_flow_choice", false)) {
                return true;
            }
            return isDeferredSetup();
        }
        return false;
    }

    /**
     * Transfer phases 6 to 8 never show the unsupported-device UI; any other phase shows it while
     * eSIM activation is in progress.
     */
    private final boolean shouldShowSmartDeviceUi() {
        switch (this.stateMachineHandler.getTransferPhase()) {
            case 6:
            case 7:
            case 8:
                return false;
            default:
                return this.stateMachineHandler.isEsimActivating();
        }
    }

    /**
     * Returns the first ESIM choice, or null for a null list or a list with no ESIM entry.
     */
    private static final RestoreChoice2 findEsimEntry(List<RestoreChoice2> list) {
        if (list == null) {
            return null;
        }
        for (RestoreChoice2 restoreChoice2 : list) {
            if (restoreChoice2.category == TransferCategory.ESIM) {
                return restoreChoice2;
            }
        }
        return null;
    }

    private final void finishWithResult(int resultCode, int resultIndex, Intent intent, boolean checkStopService, boolean skipCleanup) {
        // Stops a second finish from overwriting the result already set.
        if (isFinishing()) {
            return;
        }
        log.info("Finishing with result: %d", Integer.valueOf(resultCode));
        // A cancel copies the caller's intent rather than changing it, and marks the cancel as
        // intentional.
        if (resultCode == SetupChoice.CANCEL_FLOW.code) {
            intent = intent == null ? new Intent() : new Intent(intent);
            intent.putExtra("intentionally_canceled", true);
        } else {
            if (intent == null) {
                intent = new Intent();
            }
            // Fallback is required when the device has no eSIM, or when the ESIM choice is absent
            // or selected and the ESIM transfer setting is off; for example, eSIM present, choice
            // selected, setting off gives true, while choice present but unselected gives false.
            boolean esimTransferEnabled = DeviceSettingsStore.getInstance(this).isTransferEnabled(TransferCategory.ESIM.name());
            RestoreChoice2 esimEntry = findEsimEntry(this.stateMachineHandler.getItemSelections());
            intent.putExtra("esim_fallback_transfer_required", !ThreadChecks.hasEsim(this) || ((esimEntry == null || esimEntry.selected) && !esimTransferEnabled));
        }
        // Phase 3 with transfer phase 8 reports success.
        if (this.stateMachineHandler.getRetryCount() == 3 && this.stateMachineHandler.getTransferPhase() == 8) {
            intent.putExtra("d2d_migration_succeeded", true);
        }
        setResult(resultCode, intent);
        // When stopping is needed, stopAndFinish stops the service and calls back in with
        // checkStopService false, so this branch runs at most once per finish.
        if (checkStopService && shouldStopService(resultCode)) {
            log.error("Activity tried to call finish without stopping service, should never happen!");
            stopAndFinish(resultCode, resultIndex, skipCleanup);
            return;
        }
        // Results from the other restore flow skip subclass cleanup and the metrics event.
        if (!skipCleanup) {
            onFlowFinished();
            BaseSetupFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                this.metricsLogger.logEvent(currentFragment.getMetricsCategory(), resultIndex, this.stateMachineHandler.isDataReady());
            }
        }
        finish();
    }

    /**
     * The service is stopped before the finish, and the result intent is rebuilt from scratch.
     */
    private final void stopAndFinish(int resultCode, int resultIndex, boolean skipCleanup) {
        stopD2dService();
        finishWithResult(resultCode, resultIndex, null, false, skipCleanup);
    }

    /**
     * Dismissing leads to the confirmation dialog instead of leaving the flow.
     */
    @Override
    public final void onDismiss() {
        showConfirmDialog();
    }

    /**
     * Finishes with the session's transfer stats; finishWithResult stops the service only if
     * shouldStopService asks for it.
     */
    @Override
    public final void onContinueRequested() {
        finishWithState(this.stateMachineHandler.createTransferStats());
    }

    @Override
    public void onDone() {
        offerWorkProfileRestore();
    }

    /**
     * After telling the service with action 4, either chains into the other restore flow, keeping
     * this activity open for its result, or finishes and stops the service.
     */
    @Override
    public final void onSetupComplete() {
        runOnService(new ActionRunnable(this, 4));
        if (onAction()) {
            startOtherRestoreFlow();
        } else {
            finishFlow(SetupChoice.OTHER_WAYS_TO_RESTORE, false);
        }
    }

    /**
     * Only UI state 3 returns to sub-state 1; a call in any other state is logged and ignored.
     */
    @Override
    public final void onRetry() {
        if (this.stateMachineHandler.getUiStateCode() == 3) {
            this.stateMachineHandler.setTargetSubState(1);
        } else {
            log.warning("onPhotosAndVideosSelected is called in wrong UI state: %d", Integer.valueOf(this.stateMachineHandler.getUiStateCode()));
        }
    }

    /**
     * Tells the service with action 5, then finishes for cloud restore and stops the service.
     */
    @Override
    public final void onDone2() {
        runOnService(new ActionRunnable(this, 5));
        finishFlow(SetupChoice.CLOUD_RESTORE, false);
    }

    /**
     * Posts action 18 to the UI thread, so this callback may arrive on any thread.
     */
    @Override
    public final void onCompleted() {
        runOnUiThread(new DeferredActionRunnable(this, 18));
    }

    /**
     * Choices arriving before the service binds are lost; either subclass hook can take over
     * instead of sending them.
     */
    @Override
    public final void onContinue() {
        if (this.boundService == null) {
            log.warning("Choices selected but service is not yet bound; no choice but to ignore.");
        } else {
            if (shouldSkipAppPicker()) {
                return;
            }
            if (shouldShowWorkProfile()) {
                return;
            }
            sendSelectionsToService();
        }
    }

    /**
     * A selected eSIM keeps the activity open in UI state 5 while action 9 runs; otherwise the
     * flow finishes.
     */
    @Override
    public final void onComplete() {
        log.verbose("onTransferInBackgroundPressed");
        RestoreChoice2 esimEntry = findEsimEntry(this.stateMachineHandler.getItemSelections());
        if (esimEntry != null && esimEntry.selected) {
            this.stateMachineHandler.setUiState(5);
            runOnService(new ActionRunnable(this, 9));
        } else {
            finishWithState(this.stateMachineHandler.createTransferStats());
        }
    }

    @Override
    protected final void replaceFragment(FragmentInstance fragmentInstance) {
        String tag;
        if (fragmentInstance instanceof AppPickerFragment2) {
            tag = "APP_PICKER_FRAGMENT";
        } else if (fragmentInstance instanceof PhotosAndVideosPickerFragment) {
            tag = "PHOTOS_AND_VIDEOS_PICKER_FRAGMENT";
        } else {
            tag = "FRAGMENT";
        }
        log.verbose("Changing the active fragment to: %s, uiState: %d", fragmentInstance.getClass().getSimpleName(), Integer.valueOf(this.stateMachineHandler.getUiStateCode()));
        FragmentTransaction fragmentTransaction = this.fragmentFrefComponent.beginTransaction();
        fragmentTransaction.replace(2131362018, fragmentInstance, tag);
        if ((tag.equals("APP_PICKER_FRAGMENT") || tag.equals("PHOTOS_AND_VIDEOS_PICKER_FRAGMENT")) && this.fragmentFrefComponent.findFragmentByTag(tag) == null) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Renders the session: finish if it is done, resend choices if recovery is needed, otherwise
     * choose a fragment, fall back to the UiState, and swap it in. onResume and
     * startInitialization call it.
     */
    public final void renderState() {
        // startInitialization sets uiReady, so nothing renders until initialization has run.
        if (!this.uiReady) {
            this.log.verbose("Activity not yet initiated, not ready to render the UI");
            return;
        }
        RenderedState renderedState = this.uiStateManager;
        MigrationSession migrationSession = this.stateMachineHandler;
        // Only logs when the UI state, transfer phase, connection status or resumed flag differ
        // from the last render, then records the new values.
        if (renderedState.uiStateCode != migrationSession.getUiStateCode() || renderedState.transferPhase != migrationSession.getTransferPhase() || renderedState.connectionStatus != migrationSession.getStateMachineState() || renderedState.resumed != migrationSession.isResumed()) {
            Object[] objArr = new Object[4];
            objArr[0] = migrationSession.getUiState();
            int stateMachineState = migrationSession.getStateMachineState();
            // Connection status numbers 0 to 5 get names for the log; any other value logs as
            // null.
            String str = stateMachineState != 0 ? stateMachineState != 1 ? stateMachineState != 2 ? stateMachineState != 3 ? stateMachineState != 4 ? stateMachineState != 5 ? null : "CONNECTED_HANDSHAKE_FAILED" : "CONNECTED_AUTHORIZATION_GRANTED" : "CONNECTED_HANDSHAKE_SUCCESSFUL" : "CONNECTED_ATTACHED" : "NOT_CONNECTED" : "CONNECTION_STATUS_UNSPECIFIED";
            this.log.verbose("reactToStateChange. uiState = %s. connectionStatus: %s serviceState: %d hasShownSmartDeviceUi: %b", objArr[0], str, migrationSession.getTransferPhase(), Boolean.valueOf(migrationSession.isResumed()));
            renderedState.uiStateCode = migrationSession.getUiStateCode();
            renderedState.transferPhase = migrationSession.getTransferPhase();
            renderedState.connectionStatus = migrationSession.getStateMachineState();
            renderedState.resumed = migrationSession.isResumed();
        }
        // A finished session stops the service only when shouldStopService agrees; otherwise the
        // service keeps running after the finish.
        if (migrationSession.isFinished()) {
            if (shouldStopService(migrationSession.getTransferStats().code)) {
                finishFlow(migrationSession.getTransferStats(), false);
                return;
            } else {
                finishWithState(migrationSession.getTransferStats());
                return;
            }
        }
        // Recovery needs a bound service; clearing the flag before resending keeps a later render
        // from sending the same choices again.
        if (this.boundService != null && migrationSession.isRecoveryNeeded()) {
            migrationSession.clearRecovery();
            sendSelectionsToService();
            return;
        }
        onPrepareUi();
        BaseSetupFragment currentFragment = getCurrentFragment();
        FragmentInstance nextFragment = chooseFragment(currentFragment);
        // With no fragment from chooseFragment, the UiState decides between waiting, finishing, a
        // plain next fragment, or the carrier-check path.
        if (nextFragment == null) {
            UiState uiState = migrationSession.getUiState();
            // Waiting for the service needs flow phase 1, or the precondition in
            // onServiceWaitRequired fails.
            if (uiState.isSkippable(migrationSession)) {
                onServiceWaitRequired();
                return;
            }
            if (uiState.isFlowEnd(migrationSession)) {
                // A skipped restore ends as COMPLETE_WITH_WORK_PROFILE; otherwise the result comes
                // from the session's stats.
                SetupChoice result = migrationSession.isSkipRestore() ? SetupChoice.COMPLETE_WITH_WORK_PROFILE : migrationSession.createTransferStats();
                this.log.verbose("Finishing Migration with result %s", result);
                // An interruptable end stops the service and finishes with play_final_hold_called,
                // without the shouldStopService check.
                if (migrationSession.isInterruptable()) {
                    this.log.info("Finish with play final hold called. resultCode=%d", Integer.valueOf(result.code));
                    stopD2dService();
                    finishWithResult(result.code, result.index, new Intent().putExtra("play_final_hold_called", true), false, false);
                    return;
                }
                finishFlow(result, false);
                return;
            }
            if (!uiState.requiresCarrierCheck(migrationSession)) {
                nextFragment = uiState.getNextFragment(currentFragment, migrationSession, this);
            } else {
                // Rebuilds the available choices for the primary plan and points each APPS choice
                // at the shared filter, which keeps a snapshot of all choices.
                migrationSession.setItemSelections(BackupChoices.getAvailableChoices(this, migrationSession.getPrimaryPlan(), migrationSession.getDisplayName()));
                List<RestoreChoice2> itemSelections = migrationSession.getItemSelections();
                int size = itemSelections.size();
                for (int i = 0; i < size; i++) {
                    RestoreChoice2 restoreChoice2 = itemSelections.get(i);
                    if (TransferCategory.APPS.equals(restoreChoice2.category)) {
                        restoreChoice2.selector = this.mSmartDeviceAppDataRestoreChoiceFilter_;
                    }
                }
                this.mSmartDeviceAppDataRestoreChoiceFilter_.items = FrozenSet.copyOf(migrationSession.getItemSelections());
                log.debug("androidId received: %d", Long.valueOf(migrationSession.getPrimaryPlan().startTime));
                // With no device id the apps step is skipped: UI state 3, sub-state 1, and no
                // fetcher.
                if (!hasDeviceId(migrationSession.getPrimaryPlan())) {
                    migrationSession.setUiState(3);
                    migrationSession.setTargetSubState(1);
                    log.error("Cannot attach app fetcher sidecar, will not migrate apps.");
                    return;
                }
                BackupEntryList primaryPlan = migrationSession.getPrimaryPlan();
                Preconditions.checkState(hasDeviceId(primaryPlan));
                // When app fetching is off, empty lists go straight to onAppsReady, which moves
                // the UI on as if the fetch had returned nothing.
                if (!RestoreHost.canFetchApps(this, migrationSession.isStateFlagSet())) {
                    this.log.verbose("Apps restore is disabled (by the server or due to the absence of accounts).");
                    onAppsReady(FrozenList.empty(), FrozenList.empty(), null);
                    return;
                }
                // The fetcher is kept as a tagged sidecar fragment so it can be found again on
                // later renders instead of being created twice.
                RestoreHost attachedFetcher = RestoreHost.findAttached(this.fragmentFrefComponent);
                if (attachedFetcher == null) {
                    // A saved host state blocks the change; a later render, such as the one in
                    // onResume, can reach this point again.
                    if (getFragmentHost().isStateSaved()) {
                        this.log.warning("Not allowed to change fragments; ignoring change to AppFetcherSidecar");
                        return;
                    }
                    RestoreHost appFetcher = createAppFetcher(primaryPlan);
                    // Registers this activity as the listener of the new fetcher before it is
                    // added.
                    appFetcher.listener = this;
                    FragmentTransaction fragmentTransaction = this.fragmentFrefComponent.beginTransaction();
                    fragmentTransaction.add(appFetcher, "APP_FETCHER_SIDECAR");
                    fragmentTransaction.commit();
                    return;
                }
                // When a fetcher already has results they go to onAppsReady; otherwise this render
                // returns and leaves the screen as it is.
                if (attachedFetcher.hasResult()) {
                    onAppsReady(attachedFetcher.results, attachedFetcher.otherResults, attachedFetcher.label);
                    return;
                }
                return;
            }
        }
        // The final hold screen hides the system bars unless setup is deferred, and the service
        // gets action 2.
        if (nextFragment instanceof FinalHoldFragment) {
            if (!isDeferredSetup()) {
                // Immersive mode with transparent system bars for the final hold screen.
                Window window = getWindow();
                SystemBarStyle systemBarStyle = SystemBarStyles.DEFAULT;
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.systemUiVisibility |= 0x1602;
                window.setAttributes(attributes);
                SystemUiController systemUiController = new SystemUiController();
                systemUiController.window = window;
                systemUiController.mode = 3;
                systemUiController.applyAction.run();
                window.setNavigationBarColor(0);
                window.setStatusBarColor(0);
            }
            runOnService(new ActionRunnable(this, 2));
        }
        // The fragment is only replaced when it differs, so a reused DeviceNotSupportedFragment
        // from chooseFragment stays in place; an open DIALOG, as shown by showConfirmDialog, is
        // dismissed first.
        if (!nextFragment.equals(currentFragment)) {
            FragmentInstance dialogFragment = getFragmentHost().findFragmentByTag("DIALOG");
            if (dialogFragment instanceof DialogFragment) {
                ((DialogFragment) dialogFragment).dismiss();
            }
            changeFragment(nextFragment, false);
        }
    }

    /**
     * Returns the session to UI state 2, sub-state 1, and tells the service with action 10.
     */
    protected final void resetToConnectedPhase() {
        this.stateMachineHandler.setUiState(2);
        this.stateMachineHandler.setTargetSubState(1);
        runOnService(new ActionRunnable(this, 10));
    }

    /**
     * Overridable; the default needs flow phase 1 and sends action 1.
     */
    protected void onServiceWaitRequired() {
        Preconditions.checkState(getFlowPhase() == 1);
        runOnService(new ActionRunnable(this, 1));
    }

    /**
     * Actions while unbound are dropped with a warning; a RemoteException is logged and not
     * rethrown, so the caller carries on.
     */
    public final void runOnService(RestoreAction restoreAction) {
        try {
            if (this.boundService == null) {
                this.log.warning("Unable to call method because mBoundServiceInterface is null.");
                return;
            }
            restoreAction.execute();
        } catch (RemoteException e) {
            this.log.errorWithThrowable("Unexpected remote exception; aborting migration: ", e);
        }
    }

    /**
     * Overridable hook that stores the app map in the session; it can receive null from
     * onAppsChosen.
     */
    protected void updateAppSelection(Map<AppEntry, Boolean> map) {
        this.stateMachineHandler.setPermissionStates(map);
    }

    /**
     * Valid only in UI state 3; moves to sub-state 2, sends action 0 and marks the banner as
     * shown.
     */
    protected final void onPhaseAdvance() {
        Preconditions.checkState(this.stateMachineHandler.getUiStateCode() == 3);
        this.stateMachineHandler.setTargetSubState(2);
        runOnService(new ActionRunnable(this, 0));
        this.stateMachineHandler.setBannerShown();
    }

    @Override
    public final void onShowAppPicker() {
        // Valid only in UI state 3; sub-state 3 is the app picker.
        Preconditions.checkState(this.stateMachineHandler.getUiStateCode() == 3);
        this.stateMachineHandler.setTargetSubState(3);
    }

    /**
     * The selection model is built before the app map is checked; a missing map is replaced by an
     * empty one, so the steps below see a non-null map.
     */
    protected final void sendSelectionsToService() {
        BackupEntryList selectionModel = BackupChoices.buildSelectionModel(this.stateMachineHandler.getItemSelections());
        if (this.stateMachineHandler.getPermissionStates() == null) {
            updateAppSelection(RegularImmutableMap.EMPTY);
        }
        // With app-list logging on, each chosen app and each pending extra becomes one encoded
        // blob; for example 3 chosen apps and 2 extras send 5 blobs as data action 1, and 0
        // entries send nothing.
        if (FeatureFlags.enableAppsListLoggingInD2dMigrate.get().booleanValue() && this.stateMachineHandler.getPermissionStates() != null) {
            List<AppEntry> list = this.pendingAppSelection;
            int size = this.stateMachineHandler.getPermissionStates().size();
            if (list != null) {
                size += list.size();
            }
            if (size != 0) {
                ProtoBuilder protoBuilder = (ProtoBuilder) BlobList.DEFAULT_INSTANCE.newBuilder();
                for (Map.Entry<AppEntry, Boolean> entry : this.stateMachineHandler.getPermissionStates().entrySet()) {
                    AppEntry key = entry.getKey();
                    ProtoBuilder protoBuilder2 = (ProtoBuilder) NetworkInfo2.DEFAULT_INSTANCE.newBuilder();
                    // Each field is written after the builder's copy-on-write step, and bitField
                    // records which fields are set: package 1, selected 2, account 4, id 8.
                    String str = key.packageName;
                    if (protoBuilder2.isMutable) {
                        protoBuilder2.copyOnWrite();
                        protoBuilder2.isMutable = false;
                    }
                    NetworkInfo2 networkInfo2 = (NetworkInfo2) protoBuilder2.message;
                    // A chosen app with a null package name throws a NullPointerException here,
                    // while the extras loop below skips a null name.
                    str.getClass();
                    networkInfo2.bitField |= 1;
                    networkInfo2.packageName = str;
                    boolean selected = entry.getValue().booleanValue();
                    if (protoBuilder2.isMutable) {
                        protoBuilder2.copyOnWrite();
                        protoBuilder2.isMutable = false;
                    }
                    NetworkInfo2 networkInfo22 = (NetworkInfo2) protoBuilder2.message;
                    networkInfo22.bitField |= 2;
                    networkInfo22.selected = selected;
                    int i = key.id;
                    networkInfo22.bitField |= 8;
                    networkInfo22.id = i;
                    String str2 = key.accountName;
                    if (str2 != null) {
                        networkInfo22.bitField |= 4;
                        networkInfo22.accountName = str2;
                    }
                    protoBuilder.addBlobs(((NetworkInfo2) protoBuilder2.build()).toByteString());
                }
                // Pending extras are always logged as not selected.
                if (list != null) {
                    Iterator<AppEntry> it = list.iterator();
                    while (it.hasNext()) {
                        AppEntry next = it.next();
                        ProtoBuilder protoBuilder3 = (ProtoBuilder) NetworkInfo2.DEFAULT_INSTANCE.newBuilder();
                        if (protoBuilder3.isMutable) {
                            protoBuilder3.copyOnWrite();
                            protoBuilder3.isMutable = false;
                        }
                        NetworkInfo2 networkInfo23 = (NetworkInfo2) protoBuilder3.message;
                        networkInfo23.bitField |= 2;
                        networkInfo23.selected = false;
                        int i2 = next.id;
                        networkInfo23.bitField |= 8;
                        networkInfo23.id = i2;
                        String str3 = next.packageName;
                        if (str3 != null) {
                            networkInfo23.bitField |= 1;
                            networkInfo23.packageName = str3;
                        }
                        String str4 = next.accountName;
                        if (str4 != null) {
                            networkInfo23.bitField |= 4;
                            networkInfo23.accountName = str4;
                        }
                        protoBuilder.addBlobs(((NetworkInfo2) protoBuilder3.build()).toByteString());
                    }
                }
                runOnService(new DataActionRunnable(this, (BlobList) protoBuilder.build(), 1));
            }
        }
        // Selected apps are grouped by account and applied in the background; the UI then moves to
        // state 4 and the selection model goes to the service as data action 0.
        HashMap<Account, List<AppEntry>> appsByAccount = SelectionCounts.groupByAccount(GoogleAccounts.getAccounts(this), ThreadChecks.selectedApps(this.stateMachineHandler.getPermissionStates()));
        ApplyRestorePackagesTask2 applyRestorePackagesTask2 = new ApplyRestorePackagesTask2(this, appsByAccount, this);
        applyRestorePackagesTask2.executeOnExecutor(BackgroundExecutor.get(9), new Void[0]);
        this.stateMachineHandler.setUiState(4);
        runOnService(new DataActionRunnable(this, selectionModel, 0));
    }

    /**
     * Always stops the service before finishing.
     */
    protected final void finishFlow(SetupChoice setupChoice, boolean skipCleanup) {
        stopAndFinish(setupChoice.code, setupChoice.index, skipCleanup);
    }

    /**
     * Marks the restore as skipped, then moves to final sub-state 3.
     */
    @Override
    public final void onSkipClicked() {
        this.stateMachineHandler.setSkipRestore();
        this.stateMachineHandler.setFinalSubState(3);
    }

    @Override
    public final void onNextClicked() {
        this.stateMachineHandler.setFinalSubState(3);
    }

    /**
     * Deselected package names go into the filter; for example 5 apps with 2 false log 5 total and
     * 3 selected. A null map skips the filter and still reaches updateAppSelection.
     */
    public final void onAppsChosen(Map<AppEntry, Boolean> map) {
        if (map != null) {
            ArrayList arrayList = new ArrayList();
            for (Map.Entry<AppEntry, Boolean> entry : map.entrySet()) {
                if (!entry.getValue().booleanValue()) {
                    arrayList.add(entry.getKey().packageName);
                }
            }
            this.mSmartDeviceAppDataRestoreChoiceFilter_.packageNames = FrozenSet.copyOf(arrayList);
            log.debug("# Total Apps: %d, Selected Apps: %d", Integer.valueOf(map.size()), Integer.valueOf(map.size() - arrayList.size()));
        } else {
            log.debug("Apps selected object is null, probably because the app flow is not enabled.");
        }
        updateAppSelection(map);
    }

    /**
     * Flow phase 2 accepts service states 2 to 10 and 12, phase 3 accepts 5 to 10, and phase 1
     * accepts any state; for example phase 3 with state 4 returns true and startInitialization
     * moves the UI to state 10.
     */
    protected boolean isServiceStateInconsistent(int serviceState) {
        int flowPhase = getFlowPhase();
        if (flowPhase == 2) {
            switch (serviceState) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                    return false;
                default:
                    log.error("Service state is inconsistent! flowPhase=%d, state=%d", Integer.valueOf(2), Integer.valueOf(serviceState));
                    return true;
            }
        }
        if (flowPhase == 3) {
            switch (serviceState) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    break;
                default:
                    log.error("Service state is inconsistent! flowPhase=%d, state=%d", Integer.valueOf(3), Integer.valueOf(serviceState));
                    return true;
            }
        }
        return false;
    }

    protected final boolean shouldStopService(int resultCode) {
        // With the gate on, a DPM user completion always stops the service, whatever the result
        // code.
        if (FeatureGate.instance.get().isEnabled() && this.stateMachineHandler.getTransferStats() == SetupChoice.DPM_USER_COMPLETE) {
            return true;
        }
        // A cancel stops the service only for an iOS source without Wi-Fi.
        if (resultCode == SetupChoice.CANCEL_FLOW.code) {
            return CommonUiState.isIosWithoutWifi(this.stateMachineHandler, this);
        }
        // onCreate stores the flow phase as the retry count, so 3 here is the final-hold phase.
        return this.stateMachineHandler.getRetryCount() == 3;
    }

    /**
     * finishWithResult checks whether the service must be stopped first.
     */
    protected final void finishWithState(SetupChoice setupChoice) {
        finishWithResult(setupChoice.code, setupChoice.index, null, true, false);
    }

    @Override
    public void onAppsReady(List<AppEntry> apps, List<AppEntry> extraApps, String label) {
        // Both lists must be null or both non-null; null is treated as an empty fetch, with
        // fetchedApps left null.
        Preconditions.checkArgument((apps == null) == (extraApps == null));
        AppDataRestoreChoiceFilter appDataRestoreChoiceFilter = this.mSmartDeviceAppDataRestoreChoiceFilter_;
        List<AppEntry> fetchedApps;
        if (apps != null) {
            fetchedApps = apps;
        } else {
            apps = FrozenList.empty();
            fetchedApps = null;
        }
        FrozenSetBuilder frozenSetBuilder = new FrozenSetBuilder();
        for (AppEntry appEntry : apps) {
            frozenSetBuilder.add(appEntry.packageName);
        }
        // The filter's system packages are exactly the fetched package names.
        appDataRestoreChoiceFilter.systemPackages = frozenSetBuilder.build();
        Map permissionStates;
        // On the first result the service is asked for a selection when accounts exist, and every
        // fetched app starts selected; later results keep the stored choices.
        if (this.stateMachineHandler.getPermissionStates() == null) {
            if (GoogleAccounts.hasAccounts(this)) {
                runOnService(new AppSelectionRequest(this, fetchedApps, extraApps, label));
            }
            permissionStates = new HashMap();
            if (fetchedApps != null) {
                for (AppEntry appEntry : fetchedApps) {
                    permissionStates.put(appEntry, Boolean.TRUE);
                }
            }
        } else {
            permissionStates = this.stateMachineHandler.getPermissionStates();
        }
        // Extras are kept for the logging in sendSelectionsToService, and only UI state 2 advances
        // to state 3, sub-state 1.
        this.pendingAppSelection = extraApps;
        this.stateMachineHandler.setSourceHint(label);
        onAppsChosen(permissionStates);
        if (this.stateMachineHandler.getUiStateCode() == 2) {
            this.stateMachineHandler.setUiState(3);
            this.stateMachineHandler.setTargetSubState(1);
        }
    }

    @Override
    public final void onProgressUpdate(int code, long value) {
        runOnService(new LogEventRunnable(this, code, value));
    }

    @Override
    public void onAppsSelected(Map<AppEntry, Boolean> map) {
        onAppsChosen(map);
        if (this.stateMachineHandler.getUiStateCode() == 3) {
            this.stateMachineHandler.setTargetSubState(1);
        } else {
            log.warning("onAppsSelected is called in wrong UI state: %d", Integer.valueOf(this.stateMachineHandler.getUiStateCode()));
        }
    }

    @Override
    public final void onAppsConfirmed(Map<AppEntry, Boolean> map) {
        onAppsChosen(map);
    }

    /** The session of this flow. */
    protected final MigrationSession getFlowState() {
        return this.stateMachineHandler;
    }

    /** Whether the list of the source's apps has arrived and the choices for them are known. */
    protected boolean isAppListReady() {
        return getFlowState().isAppListReady();
    }

    /** Skipping the transfer screen lets the transfer go on in the background. */
    @Override
    public void onSkip() {
        onComplete();
    }

    /**
     * after_account wins over final_hold, so an intent with both gives phase 2; neither gives
     * phase 1.
     */
    protected final int getFlowPhase() {
        if (getIntent().getBooleanExtra("after_account", false)) {
            return 2;
        }
        return getIntent().getBooleanExtra("final_hold", false) ? 3 : 1;
    }

    /**
     * Overridable; the fetcher gets the plan's startTime and the current accounts.
     */
    protected RestoreHost createAppFetcher(BackupEntryList backupEntryList) {
        return AppFetcherFactory.create(backupEntryList.startTime, GoogleAccounts.getAccounts(this));
    }

    /**
     * The fragment in the main container, or null; a fragment of another type there fails the
     * cast.
     */
    public final BaseSetupFragment getCurrentFragment() {
        return (BaseSetupFragment) this.fragmentFrefComponent.findFragmentById(2131362018);
    }

    /**
     * A warned session always gets a new IntroFragment; the unsupported-device screen is reused
     * with updated failure details when already shown, else created with them as arguments; null
     * lets renderState use the UiState.
     */
    protected BaseSetupFragment chooseFragment(BaseSetupFragment baseSetupFragment) {
        if (this.stateMachineHandler.isWarned()) {
            return new IntroFragment();
        }
        if (shouldShowSmartDeviceUi()) {
            if (baseSetupFragment instanceof DeviceNotSupportedFragment) {
                DeviceNotSupportedFragment deviceNotSupportedFragment = (DeviceNotSupportedFragment) baseSetupFragment;
                deviceNotSupportedFragment.showFailure(this.stateMachineHandler.getLastErrorCode(), this.stateMachineHandler.getRetryCount() == 1);
                return baseSetupFragment;
            }
            DeviceNotSupportedFragment deviceNotSupportedFragment2 = new DeviceNotSupportedFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("attached_device_failure_cause", this.stateMachineHandler.getLastErrorCode());
            bundle.putBoolean("is_in_first_flow_phase", this.stateMachineHandler.getRetryCount() == 1);
            deviceNotSupportedFragment2.setArguments(bundle);
            return deviceNotSupportedFragment2;
        }
        return null;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RestoreMode.NON_D2D.code && resultCode != SetupChoice.CANCEL_FLOW.code) {
            SetupChoice setupChoice = SetupChoice.fromCode(resultCode);
            if (setupChoice != null) {
                finishFlow(setupChoice, true);
            } else {
                stopAndFinish(resultCode, 1, true);
            }
        }
    }

    @Override
    protected final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        RestoreStep.applyTheme(theme, this);
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public final void onBackPressed() {
        if (shouldShowSmartDeviceUi()) {
            onPrimaryAction();
            return;
        }
        MigrationSession migrationSession = this.stateMachineHandler;
        UiState uiState = migrationSession.getUiState();
        if (uiState instanceof CommonUiState) {
            this.log.verbose("Back pressed on common ui state : %s", ((CommonUiState) uiState).name());
        } else if (uiState instanceof UsbUiState) {
            this.log.verbose("Back pressed on usb ui state : %s", ((UsbUiState) uiState).name());
        } else if (uiState instanceof WifiD2dUiState) {
            this.log.verbose("Back pressed on wifi ui state : %s", ((WifiD2dUiState) uiState).name());
        }
        switch (uiState.getNextStep(migrationSession, this, getCurrentFragment()) - 1) {
            case 0:
                finishWithState(SetupChoice.CANCEL_FLOW);
                return;
            case 1:
                finishFlow(SetupChoice.CANCEL_FLOW, false);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        this.log.verbose("onCreate, savedInstanceState = %s", bundle);
        if (getIntent().hasExtra("carrier_name")) {
            ThreadChecks.storeCarrier(this, getIntent().getStringExtra("carrier_name"), getIntent().getStringExtra("carrier_id"));
        }
        // The theme is set before super.onCreate so it applies to the new window.
        setTheme(RestoreStep.getThemeFor(getIntent(), 2131952158, this));
        boolean colorExtractionEnabled = DeviceFeatures.isColorExtractionEnabled(this);
        this.log.debug("Color extraction enabled: %b", Boolean.valueOf(colorExtractionEnabled));
        if (OrientationLockFlagsProvider.isOrientationLocked()) {
            setRequestedOrientation(14);
        }
        super.onCreate(null);
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this);
        // Turns off the NFC push message for this activity where NFC exists.
        if (defaultAdapter != null && getPackageManager().hasSystemFeature("android.hardware.nfc")) {
            defaultAdapter.setNdefPushMessage(null, this);
        }
        setContentView(getLayoutInflater().inflate(2131558625, null));
        this.fragmentFrefComponent = getFragmentHost();
        this.uiStateManager = new RenderedState();
        if (DeviceUtils.getPersistedState(this) == 0) {
            DeviceUtils.setPersistedState(this, 0);
        }
        MigrationSession migrationSession = createMigrationState();
        this.stateMachineHandler = migrationSession;
        int transferPhase = migrationSession.getTransferPhase();
        // A first-phase start after an earlier transfer, or with repeated transfers allowed, marks
        // the session warned, which shows IntroFragment.
        if (getFlowPhase() == 1 && (transferPhase != 0 || BackupStressTestFlagsProvider.isAllowRepeatedD2dTransfer())) {
            migrationSession.setWarned();
        }
        migrationSession.setRetryCount(getFlowPhase());
        migrationSession.setDataReady(isDeferredSetup());
        // Resuming the final phase from UI state 5 moves to state 6 when the session is finishing
        // and to state 4 otherwise.
        if (getFlowPhase() == 3 && migrationSession.getUiStateCode() == 5) {
            if (migrationSession.isFinishing()) {
                migrationSession.setUiState(6);
            } else {
                migrationSession.setUiState(4);
            }
        }
        migrationSession.setRetryInfo(getFlowPhase(), getIntent().getBooleanExtra("is_from_d2d_wizard_manager", false));
        getWindow().addFlags(128);
    }

    @Override
    protected final void onDestroy() {
        this.log.verbose("onDestroy");
        super.onDestroy();
        if (this.boundService == null) {
            this.log.debug("mBoundServiceInterface already null; not unbinding.");
        } else {
            unbindService(this);
        }
    }

    @Override
    protected void onPause() {
        this.log.verbose("onPause");
        this.stateMachineHandler.clearListener();
        super.onPause();
    }

    @Override
    protected final void onResume() {
        this.log.verbose("onResume");
        super.onResume();
        this.stateMachineHandler.setListener(this);
        renderState();
    }

    @Override
    protected final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.log.verbose("onServiceConnected");
        BoundD2dMigrateService service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.apps.pixelmigrate.migrate.service.IBoundD2dMigrateService");
            service = localInterface instanceof BoundD2dMigrateService ? (BoundD2dMigrateService) localInterface : new BoundD2dMigrateServiceProxy(iBinder);
        }
        this.boundService = service;
        runOnService(new ActionRunnable(this, 6));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.log.verbose("onServiceDisconnected");
        if (this.boundService != null) {
            this.boundService = null;
            this.stateMachineHandler.setUiState(10);
        }
    }

    @Override
    protected final void onStart() {
        this.log.verbose("onStart");
        super.onStart();
        if (this.boundService != null) {
            runOnService(new ActionRunnable(this, 7));
        }
    }

    @Override
    protected final void onStop() {
        this.log.verbose("onStop");
        super.onStop();
        runOnService(new ActionRunnable(this, 8));
    }

    /**
     * Work profile restore, final sub-state 2, is offered only when setup isn't deferred, the
     * device isn't managed, and the source reported work profile state 3; every other case uses 3.
     */
    public final void offerWorkProfileRestore() {
        if (BackupFeatureConfigProvider.instance.get().isEnablePreservedFileCleanerService() && MigrateUtil.isDebugBuild()) {
            PreservedFileCleanerService.scheduleJob(this);
        }
        int finalSubState = 3;
        if (this.stateMachineHandler.isDataReady()) {
            log.verbose("Deferred restore, not offering work profile restore");
        } else if (ChoiceFactory2.isDeviceManaged(this)) {
            log.verbose("Device already managed, not offering work profile restore");
        } else if (this.stateMachineHandler.getRestoreSettings() != null && this.stateMachineHandler.getRestoreSettings().workProfileState == 3) {
            finalSubState = 2;
        } else {
            log.verbose("Source device did not have work profile, not offering work profile restore");
        }
        this.stateMachineHandler.setFinalSubState(finalSubState);
    }

    /**
     * The dialog uses the DIALOG tag that renderState dismisses; its first flag tells whether the
     * UI is in state 4.
     */
    protected final void showConfirmDialog() {
        RestoreConfirmDialog.newInstance(this.stateMachineHandler.getUiStateCode() == 4, this.stateMachineHandler.isDataReady(), false).show(getFragmentHost(), "DIALOG");
    }

    /**
     * Sets up filters and the session, starts and binds the service, then enables rendering; it
     * does nothing if the activity is already finishing.
     */
    public final void startInitialization() {
        log.verbose("Initiating Activity");
        if (!isFinishing()) {
            int mode = DeviceUtils.resolveMode(this, ChoiceFactory2.resolveSetupMode(this.stateMachineHandler.isDataReady()), 0);
            boolean restoreChoiceHandled = onAction();
            boolean modeMatches = mode == 3 || mode == 2;
            int retryCount = this.stateMachineHandler.getRetryCount();
            String deviceId = DeviceIdProvider.getInstance(this).getDeviceId();
            boolean hasAccounts = GoogleAccounts.hasAccounts(this);
            boolean deviceProvisioned = DeviceUtils.isDeviceProvisioned(this);
            boolean cloudReady = CloudSetupPresenter.shouldShowAndroidOption(this, deviceId, hasAccounts, !deviceProvisioned);
            if (!cloudReady) {
                cloudReady = CloudSetupPresenter.shouldShowIosOption(this, deviceId, hasAccounts, !deviceProvisioned);
            }
            // Chaining into the other restore flow needs phase 1, a matching setup mode and an
            // available cloud option; setup still goes on below while it runs.
            if (restoreChoiceHandled && modeMatches && retryCount == 1 && cloudReady) {
                startOtherRestoreFlow();
            }
            // Installed package names and the filter's fixed token files together form its token
            // set.
            HashSet hashSet = new HashSet();
            for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(0)) {
                hashSet.add(packageInfo.packageName);
            }
            AppDataRestoreChoiceFilter appDataRestoreChoiceFilter = this.mSmartDeviceAppDataRestoreChoiceFilter_;
            FrozenSetBuilder frozenSetBuilder = new FrozenSetBuilder();
            frozenSetBuilder.addAll(hashSet);
            frozenSetBuilder.addAll(AppDataRestoreChoiceFilter.restoreTokenFiles);
            appDataRestoreChoiceFilter.tokenFiles = frozenSetBuilder.build();
            // Deferred setup fills the two filter sets from comma lists in feature flags.
            if (isDeferredSetup()) {
                AppDataRestoreChoiceFilter appDataRestoreChoiceFilter2 = this.mSmartDeviceAppDataRestoreChoiceFilter_;
                FrozenSet<String> whitelist = parseCommaList(FeatureFlags.deferredWhitelistForInstalledApps.get());
                FrozenSet<String> blacklist = parseCommaList(FeatureFlags.deferredBlacklistForInstalledApps.get());
                appDataRestoreChoiceFilter2.exclusions = FrozenSet.copyOf(whitelist);
                appDataRestoreChoiceFilter2.keyedItems = FrozenSet.copyOf(blacklist);
            }
            if (isServiceStateInconsistent(this.stateMachineHandler.getTransferPhase())) {
                this.stateMachineHandler.setUiState(10);
            }
            // In the final phase, a device not yet provisioned skips from final sub-state 1 to 3.
            if (this.stateMachineHandler.getRetryCount() == 3 && !DeviceUtils.isDeviceProvisioned(this) && this.stateMachineHandler.getFinalSubState() == 1) {
                this.stateMachineHandler.setFinalSubState(3);
            }
            Intent serviceIntent = createServiceIntent();
            // The platform may refuse to start a service from the background with
            // IllegalStateException; the flow is then left through onPrimaryAction, and rendering
            // is still enabled.
            try {
                startService(serviceIntent);
            } catch (IllegalStateException e) {
                this.log.verbose("Trying to start service from background. Catching and just finishing activity");
                onPrimaryAction();
                this.uiReady = true;
                renderState();
                return;
            }
            // Binding after a successful start means onServiceConnected sets boundService later;
            // rendering is enabled right away.
            bindService(serviceIntent, this, 1);
            this.uiReady = true;
            renderState();
            return;
        }
        this.log.warning("Activity is already finishing, not running init");
    }

    public final void onSetUpAsNew() {
        // The eSIM variant of set-up-as-new is reported when the device has an eSIM.
        if (ThreadChecks.hasEsim(this)) {
            finishFlow(SetupChoice.SET_UP_AS_NEW_WITH_ESIM, false);
        } else {
            finishFlow(SetupChoice.SET_UP_AS_NEW, false);
        }
    }

    /**
     * Overridable; by default resets to the connected phase.
     */
    protected void onRetryRequested() {
        resetToConnectedPhase();
    }

    @Override
    public final void onConfirmed() {
        runOnService(new ActionRunnable(this, 3));
        if (this.stateMachineHandler.getRetryCount() == 1) {
            this.stateMachineHandler.setErrorState();
            finishWithState(this.stateMachineHandler.createTransferStats());
        } else {
            this.stateMachineHandler.setUiState(9);
        }
    }

    @Override
    public void onBack() {
        onPhaseAdvance();
    }

    @Override
    public final void onSetupCancelled() {
        finishFlow(this.stateMachineHandler.createTransferStats(), false);
    }

    @Override
    public final void onRetry2() {
        this.log.verbose("onEsimActivationInBackgroundPressed");
        Intent intent = new Intent("android.telephony.euicc.action.EUICC_ACTIVATION_STARTED");
        RomanescoConfigSet configSet = ThreadChecks.toConfigSet(this.stateMachineHandler.getSelectedItems());
        HashMap map = new HashMap();
        map.put(configSet.key, configSet.value);
        intent.putExtra("activation_code_map", map);
        intent.setPackage("com.google.android.euicc");
        sendBroadcast(intent);
        finishWithState(this.stateMachineHandler.createTransferStats());
    }

    /**
     * Called on every render after the finish and recovery checks, before a fragment is chosen.
     */
    protected abstract void onPrepareUi();

    /**
     * True stops onContinue from sending choices.
     */
    protected abstract boolean shouldSkipAppPicker();

    /**
     * True stops onContinue from sending choices.
     */
    protected abstract boolean shouldShowWorkProfile();

    /**
     * The same intent is used to start, bind and stop the service.
     */
    protected abstract Intent createServiceIntent();

    /**
     * Called once in onCreate to create the session.
     */
    protected abstract MigrationSession createMigrationState();

    /**
     * Called by finishWithResult unless cleanup is skipped.
     */
    protected abstract void onFlowFinished();
}
