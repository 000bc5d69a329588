package com.google.android.apps.pixelmigrate.cloudrestore.component;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.apps.pixelmigrate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AncestralKeyVersionTask;
import unnamed.AppEntry;
import unnamed.AppPickerFragment;
import unnamed.ApplyRestorePackagesTask;
import unnamed.BoundCloudRestoreService;
import unnamed.BoundCloudRestoreServiceProxy;
import unnamed.BackupDeviceInfo;
import unnamed.ChoiceListView;
import unnamed.Closeables;
import unnamed.CloudRestoreChoiceFragment;
import unnamed.CloudRestoreContinueListener;
import unnamed.CloudRestoreDependencies;
import unnamed.CloudRestoreEventLogger;
import unnamed.CloudRestoreFlowBaseActivity;
import unnamed.CloudRestoreParams;
import unnamed.CloudRestoreViewModel;
import unnamed.ContactsRestoreCallbacksStub;
import unnamed.DeferredActionRunnable;
import unnamed.DependencySupplier;
import unnamed.DeviceFetchTask;
import unnamed.DeviceInfo3;
import unnamed.DeviceMapper;
import unnamed.DevicePickerFragment;
import unnamed.DevicePickerListener;
import unnamed.DeviceRpcClient;
import unnamed.EncryptedRestoreSetValidator;
import unnamed.FragmentInstance;
import unnamed.FrozenList;
import unnamed.FrpStorage;
import unnamed.GoogleAccounts;
import unnamed.LiveData;
import unnamed.MigrationConfig;
import unnamed.ObservableData;
import unnamed.PermissionWriter;
import unnamed.PhenotypeSync;
import unnamed.RestoreChoice;
import unnamed.RestoreCompleteListener;
import unnamed.RestoreState;
import unnamed.RestoreStateListener2;
import unnamed.RestoreStep;
import unnamed.RestoreStepCallback;
import unnamed.TagLogger;

/**
 * The restore from a cloud backup: lists the backup devices of the account, unlocks the chosen
 * one with its old screen lock when its backup is encrypted, lets the user choose the data, then
 * starts the restore and finishes with its result.
 *
 * <p>Results: OK once restored, CANCELED on back, FIRST_USER when no device was chosen, 3 when a
 * work profile restore finds no device.
 */
public class CloudRestoreFlowActivity extends CloudRestoreFlowBaseActivity
        implements DevicePickerListener, CloudRestoreContinueListener, ChoiceListView,
        RestoreStateListener2, PermissionWriter, RestoreCompleteListener {
    static final int REQUEST_KEY_RECOVERY = 1;
    /** Step keys of stepCompletion. */
    static final int STEP_APPS = 1;
    static final int STEP_SYSTEM_RESTORE = 6;
    static final int STEP_CONTACTS_RESTORE = 7;

    public final TagLogger logger = new TagLogger("CloudRestoreFlowActivity");

    /** Set by injection. */
    public PhenotypeSync restoreHelper;
    public FrpStorage restoreLogger;

    public CloudRestoreParams restoreParams;
    public RestoreTarget restoreTarget;
    public final RestoreState state = RestoreState.getInstance();
    /** The outcome of each restore step started, by step; a missing key is still running. */
    public final Map<Integer, Boolean> stepCompletion = new HashMap<>();
    private final Map<Integer, Boolean> flags = new HashMap<>();
    public CloudRestoreEventLogger eventLogger;
    public CloudRestoreDependencies component;
    public MigrationConfig migrateHelper;
    public CloudRestoreViewModel viewModel;
    public AncestralKeyVersionTask pendingKeyVersionTask;
    public long startTimeMillis;
    /** The restore token of the chosen backup device. */
    public long sessionId;
    private boolean restoreStarted;
    private final Set<Integer> startedSteps = new HashSet<>();
    private boolean contactsBound;
    private Map<Integer, Boolean> selections = new HashMap<>();

    /** The backup device the caller preselected: by its restore token or by its short code. */
    public static final class RestoreTarget {
        public final long deviceId;
        public final String deviceCode;

        RestoreTarget(long deviceId, String deviceCode) {
            this.deviceId = deviceId;
            this.deviceCode = deviceCode;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(RestoreStep.resolveTheme(getIntent(), 2131952158, this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startTimeMillis = System.currentTimeMillis();
        restoreParams = paramsFrom(getIntent(), GoogleAccounts.getFirstAccount(this));
        restoreTarget = new RestoreTarget(
                restoreParams.preselectedRestoreToken, restoreParams.preselectedHashedRestoreToken);
        if (restoreParams.account != null) {
            logger.info("Starting cloud restore: %s", restoreParams);
        } else {
            logger.warning("Starting cloud restore without an account.");
        }
        component = (CloudRestoreDependencies) new DependencySupplier(this, 0).get();
        eventLogger = component.cloudRestoreEventLogger;
        viewModel = component.viewModel;
        viewModel.params = restoreParams;
        migrateHelper = (MigrationConfig) component.migrateHelperConnectionSupplier.get();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        observeDevices();
    }

    /** The account of the intent, else the device's first account (setup passes none). */
    static CloudRestoreParams paramsFrom(Intent intent, Account deviceAccount) {
        Account account = intent.getParcelableExtra("account", Account.class);
        if (account == null) {
            account = deviceAccount;
        }
        return new CloudRestoreParams(
                account,
                intent.getBooleanExtra("deferredSetup", false),
                intent.getLongExtra("restore_token", 0L),
                intent.getBooleanExtra("should_call_system_restore", false),
                intent.getBooleanExtra("final_hold", false),
                intent.getBooleanExtra("is_enterprise_flow", false),
                intent.getBooleanExtra("is_work_profile_apps_only", false),
                intent.getBooleanExtra("is_work_profile_full_restore", false),
                intent.getBooleanExtra("show_devices_with_no_backup", false),
                intent.getStringExtra("hashed_restore_token"),
                intent.getStringExtra("hashed_parent_id"));
    }

    /** Fetches the devices once per view model and shows them when they arrive. */
    private void observeDevices() {
        if (!viewModel.hasBackupDocuments()) {
            if (restoreParams.account == null) {
                // Without an account there is no backup to list.
                logger.warning("No account given; there are no backups to list.");
                viewModel.backupDocuments = new LiveData<FrozenList<DeviceInfo3>>(FrozenList.empty());
            } else {
                DeviceFetchTask task = new DeviceFetchTask(this, restoreParams,
                        DeviceRpcClient.getInstance(), DeviceMapper.INSTANCE, viewModel.executor);
                viewModel.backupDocuments = (ObservableData) task;
                task.start();
            }
        }
        viewModel.backupDocuments.d(this, new RestoreStepCallback(this, 0));
    }

    /** Shows a screen of the flow in place of the current one. */
    public void showFragment(FragmentInstance fragment, String tag) {
        logger.debug("Showing %s", tag);
        changeFragment(fragment, false);
    }

    /** The user or the caller chose a backup device. */
    public void selectDevice(DeviceInfo3 device) {
        state.restoreSet = device;
        sessionId = device.deviceId;
        if (EncryptedRestoreSetValidator.isEncryptedType(device)) {
            // The encrypted backup opens only with the screen lock of the old device.
            startActivityForResult(
                    KeyRecoveryLockScreenEntryActivity.createIntent(this, restoreParams.account, device),
                    REQUEST_KEY_RECOVERY);
            return;
        }
        handleDeviceInfo(device);
    }

    /** The chosen device can be restored: go on to the choice of data. */
    public void handleDeviceInfo(DeviceInfo3 device) {
        logger.info("Restoring from device %d.", device.deviceId);
        showFragment(new CloudRestoreChoiceFragment(), "CHOICES");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_KEY_RECOVERY) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && state.restoreSet != null) {
            handleDeviceInfo(state.restoreSet);
        } else {
            // Back to the devices; another one may be chosen.
            logger.info("Key recovery ended with %d.", resultCode);
            state.restoreSet = null;
            showFragment(DevicePickerFragment.newInstance(restoreParams), "DEVICE_PICKER");
        }
    }

    @Override
    public void onDeviceSelected(BackupDeviceInfo inboundDeviceInfo) {
        selectDevice((DeviceInfo3) inboundDeviceInfo);
    }

    @Override
    public void onNoDeviceSelected() {
        logger.info("No backup device chosen.");
        finishWithResult(Activity.RESULT_FIRST_USER);
    }

    @Override
    public void onSearchAgain() {
        viewModel.backupDocuments = null;
        observeDevices();
    }

    @Override
    public List<RestoreChoice> getChoices() {
        List<RestoreChoice> choices = new ArrayList<>();
        // Choice 1 restores the apps of the backup, choice 3 its contacts.
        if (!state.getKeyStatesView().isEmpty()) {
            choices.add(new RestoreChoice(1));
        }
        if (state.settings != null) {
            choices.add(new RestoreChoice(3));
        }
        return choices;
    }

    @Override
    public void showNoSelectionPrompt() {
        logger.info("Nothing is selected to restore.");
    }

    @Override
    public void onNoSelections() {
        finishWithResult(Activity.RESULT_FIRST_USER);
    }

    @Override
    public void applySelections(Map<Integer, Boolean> checks) {
        selections = new HashMap<>(checks);
        onContinue();
    }

    @Override
    public Set<AppEntry> getSelectedItems() {
        return getSelectedApps();
    }

    @Override
    public void setSelectedItems(Set<AppEntry> items) {
        Map<AppEntry, Boolean> keyStates = new HashMap<>();
        for (AppEntry app : state.getKeyStatesView().keySet()) {
            keyStates.put(app, items.contains(app));
        }
        state.setKeyStates(keyStates);
    }

    /** The apps of the backup that are picked, as a set the caller may change. */
    public Set<AppEntry> getSelectedApps() {
        Set<AppEntry> picked = new HashSet<>();
        for (Map.Entry<AppEntry, Boolean> app : state.getKeyStatesView().entrySet()) {
            if (Boolean.TRUE.equals(app.getValue())) {
                picked.add(app.getKey());
            }
        }
        return picked;
    }

    /** The apps choice was checked with no app picked: lets the user pick them. */
    public void onRetry() {
        showAppPicker();
    }

    /** The apps row was tapped: lets the user pick the apps. */
    public void onFinish() {
        showAppPicker();
    }

    /** The apps choice was unchecked: no app is restored. */
    public void onSkip() {
        setSelectedItems(new HashSet<>());
    }

    private void showAppPicker() {
        changeFragment(new AppPickerFragment(), true);
    }

    /** The app picker closed with the user's picks. */
    @Override
    public void setPermissionStates(Map<AppEntry, Boolean> states) {
        state.setKeyStates(new HashMap<>(states));
    }

    @Override
    public void onContinue() {
        startRestore();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    /**
     * Starts, once, the restore of what was chosen: the system restore of the backup, the picked
     * apps and the device and SIM contacts.
     */
    public void startRestore() {
        if (restoreStarted) {
            return;
        }
        restoreStarted = true;
        if (restoreParams.shouldCallSystemRestore) {
            startedSteps.add(STEP_SYSTEM_RESTORE);
            state.completeListener = this;
            new DeferredActionRunnable(this, 4).run();
        }
        if (!Boolean.FALSE.equals(selections.get(1)) && !getSelectedApps().isEmpty()) {
            startedSteps.add(STEP_APPS);
            new ApplyRestorePackagesTask(this, getApplicationContext(), state.getKeyStatesView()).execute();
        }
        if (Boolean.TRUE.equals(selections.get(3)) && state.settings != null) {
            startedSteps.add(STEP_CONTACTS_RESTORE);
            contactsBound = bindService(new Intent(this, CloudRestoreService.class), contactsConnection,
                    BIND_AUTO_CREATE);
            if (!contactsBound) {
                stepCompletion.put(STEP_CONTACTS_RESTORE, false);
            }
        }
        refreshUi();
    }

    /** Whether a restore step that was started has not ended yet. */
    public boolean hasPendingJobs() {
        for (int step : startedSteps) {
            if (!stepCompletion.containsKey(step)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the contacts restore once the contacts service is bound. */
    private final ServiceConnection contactsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IInterface local = binder.queryLocalInterface(
                    "com.google.android.apps.pixelmigrate.cloudrestore.service.IBoundCloudRestoreService");
            BoundCloudRestoreService service = local instanceof BoundCloudRestoreService
                    ? (BoundCloudRestoreService) local
                    : new BoundCloudRestoreServiceProxy(binder);
            String[] contacts = state.settings.contactNames == null ? new String[0] : state.settings.contactNames;
            service.startContactsRestore(restoreParams.account, null, null, contacts,
                    new ContactsRestoreCallbacksStub(CloudRestoreFlowActivity.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            contactsBound = false;
        }
    };

    public void setStepResult(int step, Boolean succeeded) {
        logger.info("Step %d finished: %s", step, succeeded);
        stepCompletion.put(step, succeeded);
        refreshUi();
    }

    public void setFlag(int flag, boolean enabled) {
        flags.put(flag, enabled);
        refreshUi();
    }

    /** Ends the flow once every started restore step has ended. */
    public void refreshUi() {
        if (restoreStarted && !hasPendingJobs() && !isFinishing()) {
            boolean failed = stepCompletion.containsValue(false);
            finishWithResult(failed ? Activity.RESULT_FIRST_USER : Activity.RESULT_OK);
        }
    }

    public void handleRestoreResult(boolean restored) {
        runOnUiThread(() -> setStepResult(STEP_CONTACTS_RESTORE, restored));
    }

    /** The system restore has ended. */
    @Override
    public void onRestoreComplete(boolean restored) {
        runOnUiThread(() -> setStepResult(STEP_SYSTEM_RESTORE, restored));
    }

    @Override
    protected void onDestroy() {
        if (contactsBound) {
            unbindService(contactsConnection);
            contactsBound = false;
        }
        if (state.completeListener == this) {
            state.completeListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreFinished(boolean success) {
        handleRestoreResult(success);
    }

    public Intent buildResultIntent() {
        return new Intent().putExtra("restore_token", sessionId);
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode, buildResultIntent());
        finishActivity();
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, buildResultIntent());
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("session_id", sessionId);
        outState.putBoolean("restore_started", restoreStarted);
        outState.putIntegerArrayList("started_steps", new ArrayList<>(startedSteps));
        for (Map.Entry<Integer, Boolean> step : stepCompletion.entrySet()) {
            outState.putBoolean("step_" + step.getKey(), step.getValue());
        }
    }

    /** Takes back the state saved before the activity was recreated. */
    public void restoreState(Bundle savedState) {
        sessionId = savedState.getLong("session_id", sessionId);
        restoreStarted = savedState.getBoolean("restore_started", restoreStarted);
        ArrayList<Integer> steps = savedState.getIntegerArrayList("started_steps");
        if (steps != null) {
            startedSteps.addAll(steps);
        }
        for (String key : savedState.keySet()) {
            if (key.startsWith("step_")) {
                stepCompletion.put(Integer.parseInt(key.substring(5)), savedState.getBoolean(key));
            }
        }
    }
}
