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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import unnamed.AccountTypeRegistry;
import unnamed.AncestralKeyVersionTask;
import unnamed.AppBackupDocumentsFetcher;
import unnamed.AppEntry;
import unnamed.AppPickerFragment;
import unnamed.ApplyRestorePackagesTask;
import unnamed.BoundCloudRestoreService;
import unnamed.BoundCloudRestoreServiceProxy;
import unnamed.BackupDeviceInfo;
import unnamed.ChoiceFactory;
import unnamed.ChoiceListView;
import unnamed.Closeables;
import unnamed.CloudRestoreChoiceFragment;
import unnamed.CloudRestoreContinueFragment;
import unnamed.CloudRestoreContinueListener;
import unnamed.CloudRestoreDependencies;
import unnamed.CloudRestoreEventLogger;
import unnamed.CloudRestoreFlowBaseActivity;
import unnamed.CloudRestoreParams;
import unnamed.CloudRestoreViewModel;
import unnamed.ContactsBackupInfoFetcher;
import unnamed.ContactsRestoreCallbacksStub;
import unnamed.DeferredActionRunnable;
import unnamed.DependencySupplier;
import unnamed.DeviceFetchTask;
import unnamed.DeviceInfo3;
import unnamed.DeviceMapper;
import unnamed.DevicePickerFragment;
import unnamed.DevicePickerListener;
import unnamed.DeviceRpcClient;
import unnamed.DispatchFunction;
import unnamed.EncryptedRestoreSetValidator;
import unnamed.ExecutorTask;
import unnamed.FragmentInstance;
import unnamed.FrozenList;
import unnamed.FrozenSet;
import unnamed.FrpStorage;
import unnamed.G1BackupInfoTask;
import unnamed.G1BackupSourceImpl;
import unnamed.GoogleAccounts;
import unnamed.LiveData;
import unnamed.MigrationConfig;
import unnamed.ObjectSet;
import unnamed.ObservableData;
import unnamed.PermissionWriter;
import unnamed.PhenotypeSync;
import unnamed.RestoreChoice;
import unnamed.RestoreCompleteListener;
import unnamed.RestoreDataState;
import unnamed.RestoreState;
import unnamed.RestoreStateListener2;
import unnamed.RestoreStep;
import unnamed.RestoreStepCallback;
import unnamed.RomanescoClient;
import unnamed.SelectionCounts;
import unnamed.StorageUsage;
import unnamed.TagLogger;
import unnamed.ThreadPools;

/**
 * The restore from a cloud backup: lists the backup devices of the account, unlocks the chosen
 * one with its old screen lock when its backup is encrypted, lets the user choose the data, then
 * starts the restore and finishes with its result.
 *
 * <p>Results: OK once restored, CANCELED on back, FIRST_USER when no device or nothing was chosen or
 * a restore job failed, 3 when a work profile restore finds no device.
 */
public class CloudRestoreFlowActivity extends CloudRestoreFlowBaseActivity
        implements DevicePickerListener, CloudRestoreContinueListener, ChoiceListView,
        RestoreStateListener2, PermissionWriter, RestoreCompleteListener {
    /**
     * Request code of the key recovery screen that unlocks an encrypted backup.
     */
    static final int REQUEST_KEY_RECOVERY = 1;
    /** Key of stepCompletion: the contents of the chosen device's backup are known. */
    static final int STEP_BACKUP_INFO = 1;
    /** Keys of the restore jobs' results. */
    static final int STEP_APPS = 1;
    /**
     * STEP_APPS shares the value 1 with STEP_BACKUP_INFO; they key different maps (stepCompletion
     * against startedSteps and jobResults), so they never clash.
     */
    static final int STEP_SYSTEM_RESTORE = 6;
    static final int STEP_CONTACTS_RESTORE = 7;

    public final TagLogger logger = new TagLogger("CloudRestoreFlowActivity");

    /** Set by injection. */
    public PhenotypeSync restoreHelper;
    public FrpStorage restoreLogger;

    public CloudRestoreParams restoreParams;
    public RestoreTarget restoreTarget;
    public final RestoreState state = RestoreState.getInstance();
    /** The steps of the flow that are done, by step. */
    public final Map<Integer, Boolean> stepCompletion = new HashMap<>();
    /** The outcome of each restore job started, by job; a missing key is still running. */
    private final Map<Integer, Boolean> jobResults = new HashMap<>();
    /**
     * Keeps the choices from being shown more than once.
     */
    private boolean choicesShown;
    private final Map<Integer, Boolean> flags = new HashMap<>();
    public CloudRestoreEventLogger eventLogger;
    public CloudRestoreDependencies component;
    public MigrationConfig migrateHelper;
    public CloudRestoreViewModel viewModel;
    public AncestralKeyVersionTask pendingKeyVersionTask;
    public long startTimeMillis;
    /** The restore token of the chosen backup device. */
    public long sessionId;
    /**
     * Keeps startRestore to one run; it is saved across recreation with the steps and their
     * results.
     */
    private boolean restoreStarted;
    /**
     * A step here without a jobResults entry is still running.
     */
    private final Set<Integer> startedSteps = new HashSet<>();
    /**
     * Set only when bindService succeeded; onDestroy unbinds while it is set.
     */
    private boolean contactsBound;
    /**
     * A missing key counts as checked for the apps and the data kinds, but as unchecked for the
     * contacts (key 3).
     */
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
        // The theme has to be set before super.onCreate and setContentView for the views to take
        // it.
        setTheme(RestoreStep.resolveTheme(getIntent(), 2131952158, this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startTimeMillis = System.currentTimeMillis();
        // Without an account in the intent the device's first account is used; it may still be
        // null.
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
        // The saved flow state is taken back before any observer of the devices can run.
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
        // Missing extras give false, a token of 0 and null hashed tokens; the order must match the
        // constructor's.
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
        // Only fetched when the view model holds no list yet; onSearchAgain clears it to force a
        // new fetch.
        if (!viewModel.hasBackupDocuments()) {
            if (restoreParams.account == null) {
                // Without an account there is no backup to list.
                logger.warning("No account given; there are no backups to list.");
                // An empty list still reaches the observer, which then has no device to show.
                viewModel.backupDocuments = new LiveData<FrozenList<DeviceInfo3>>(FrozenList.empty());
            } else {
                DeviceFetchTask task = new DeviceFetchTask(this, restoreParams,
                        DeviceRpcClient.getInstance(), DeviceMapper.INSTANCE, viewModel.executor);
                viewModel.backupDocuments = (ObservableData) task;
                task.start();
            }
        }
        // Registered whether the list is new or reused, so a new activity instance gets the
        // devices as well.
        viewModel.backupDocuments.d(this, new RestoreStepCallback(this, 0));
    }

    /** Shows a screen of the flow in place of the current one. */
    public void showFragment(FragmentInstance fragment, String tag) {
        logger.debug("Showing %s", tag);
        changeFragment(fragment, false);
    }

    /** The user or the caller chose a backup device. */
    public void selectDevice(DeviceInfo3 device) {
        // Nothing chosen for another device carries over.
        state.reset();
        // Kept in the shared state so that onActivityResult finds the device after key recovery.
        state.restoreSet = device;
        // The device's restore token; it goes into the result intent and names the contacts
        // restore session.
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

    /**
     * The chosen device can be restored: fetches what its backup holds (its apps from the app store,
     * its data, its contacts and its Google One backup); the choices follow once that is known.
     */
    public void handleDeviceInfo(DeviceInfo3 device) {
        logger.info("Restoring from device %d.", device.deviceId);
        Account account = restoreParams.account;
        ExecutorService executor = viewModel.executor;
        RestoreDataState backupInfo = new RestoreDataState();
        // The four fetches run at the same time on the view model's executor; each reports into
        // backupInfo under its own key.
        DispatchFunction apps = new DispatchFunction(
                new AppBackupDocumentsFetcher(new SelectionCounts(getApplicationContext()), device.deviceId), 1);
        new ExecutorTask(executor) {
            @Override
            public Object compute() {
                return apps.apply(account);
            }
        }.start().observe(this, new RestoreStepCallback(backupInfo, 5));
        new ExecutorTask(executor) {
            @Override
            public Object compute() {
                try {
                    return DeviceRpcClient.getInstance().fetchBackupStats(CloudRestoreFlowActivity.this, account, device.deviceId);
                } catch (IOException e) {
                    logger.error("Could not fetch the backup's data.", e);
                    return FrozenList.empty();
                }
            }
        }.start().observe(this, new RestoreStepCallback(backupInfo, 6));
        new ContactsBackupInfoFetcher(new RomanescoClient(this), new AccountTypeRegistry(this),
                Long.toHexString(device.deviceId), device.createdAt, eventLogger, executor)
                .start().observe(this, new RestoreStepCallback(backupInfo, 3));
        new G1BackupInfoTask(this, new G1BackupSourceImpl(ThreadPools.newScheduledPool(1, 9)), account, 0L, executor)
                .start().observe(this, new RestoreStepCallback(backupInfo, 2));
        viewModel.deviceBackupInfo = (ObservableData) backupInfo;
        backupInfo.observe(this, new RestoreStepCallback(this, 1));
    }

    /** Shows the choice of what to restore, for the account and the apps of the backup. */
    private void showChoices() {
        CloudRestoreChoiceFragment choices = new CloudRestoreChoiceFragment();
        Bundle args = new Bundle();
        args.putString("arg_account_name", restoreParams.account.name);
        args.putInt("arg_num_available_apps", state.getKeyCount());
        choices.setArguments(args);
        showFragment(choices, "CHOICES");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the key recovery screen's result is handled here.
        if (requestCode != REQUEST_KEY_RECOVERY) {
            return;
        }
        // A canceled or failed recovery, or a device no longer held, goes back to the device list.
        if (resultCode == Activity.RESULT_OK && state.restoreSet != null) {
            DeviceInfo3 device = state.restoreSet;
            // An empty key version means there is no key version to hand over first.
            if (device.secondaryKeyVersion.isEmpty()) {
                handleDeviceInfo(device);
            } else if (pendingKeyVersionTask == null) {
                // The recovered backup is read with its key: the restore helper gets the key's
                // version first.
                pendingKeyVersionTask = new AncestralKeyVersionTask(this, device.secondaryKeyVersion,
                        () -> handleDeviceInfo(device), () -> showDevicesAgain(resultCode));
                // While a key version task is pending, a second one is not started.
                viewModel.executor.execute(pendingKeyVersionTask);
            }
        } else {
            showDevicesAgain(resultCode);
        }
    }

    /** Back to the devices; another one may be chosen. */
    private void showDevicesAgain(int resultCode) {
        logger.info("Key recovery ended with %d.", resultCode);
        // Forgets the device, so a late result is not taken for it.
        state.restoreSet = null;
        showFragment(DevicePickerFragment.newInstance(restoreParams), "DEVICE_PICKER");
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
        // A null list makes observeDevices fetch the devices again.
        viewModel.backupDocuments = null;
        observeDevices();
    }

    @Override
    public List<RestoreChoice> getChoices() {
        List<RestoreChoice> choices = new ArrayList<>();
        // Choice 1 restores the apps of the backup, choice 3 its contacts, the others its data.
        if (!state.getKeyStatesView().isEmpty()) {
            choices.add(ChoiceFactory.buildCloudRestoreChoice(this, state.keyStates));
        }
        if (hasContacts()) {
            // The contacts backup's counts (ContactsBackupInfoCallback): of the account's contacts and
            // of account types that this phone lacks, then of the device's own and its SIM's.
            choices.add(ChoiceFactory.buildContactsChoice(this,
                    state.settings.contactCount + state.settings.simContactCount, state.settings.restoreStatus));
        }
        // The data kinds follow the apps and contacts, in the order of vaultList.
        choices.addAll(ChoiceFactory.buildStorageChoices(this, state.vaultList, true));
        return choices;
    }

    private boolean hasContacts() {
        // No contacts choice while settings is null or all three counts are 0.
        return state.settings != null
                && state.settings.contactCount + state.settings.simContactCount + state.settings.restoreStatus > 0;
    }

    /** The account types whose contacts the contacts backup restores: the account's and those it lists. */
    private String[] contactTypes() {
        List<String> types = new ArrayList<>();
        // E.g. contactCount 5, contactNames {"a"} and no SIM names give the account's type and
        // "a"; duplicates are kept.
        if (state.settings.contactCount > 0) {
            types.add(restoreParams.account.type);
        }
        for (String[] listed : new String[][] {state.settings.contactNames, state.settings.simContactNames}) {
            types.addAll(listed == null ? List.of() : List.of(listed));
        }
        return types.toArray(new String[0]);
    }

    /** The packages whose data the system restores: the picked apps and the checked kinds of data. */
    private Set<String> packagesToRestore() {
        Set<String> packages = new LinkedHashSet<>();
        // Only an explicit uncheck of the apps (key 1) leaves them out.
        if (!Boolean.FALSE.equals(selections.get(1))) {
            for (AppEntry app : getSelectedApps()) {
                packages.add(app.packageName);
            }
        }
        for (StorageUsage usage : state.vaultList) {
            // Choices are built per usage to map each restoreId back to its package; a package is
            // added once whatever number of its kinds stay checked.
            for (RestoreChoice kind : ChoiceFactory.buildStorageChoices(this, List.of(usage), true)) {
                if (!Boolean.FALSE.equals(selections.get(kind.restoreId))) {
                    packages.add(usage.packageName);
                }
            }
        }
        return packages;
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
        // A copy, so later changes to the caller's map do not reach the restore.
        selections = new HashMap<>(checks);
        startRestore();
    }

    @Override
    public Set<AppEntry> getSelectedItems() {
        return getSelectedApps();
    }

    @Override
    public void setSelectedItems(Set<AppEntry> items) {
        // Only apps of the backup are kept; items the backup lacks are ignored, and backup apps
        // not in items become unpicked.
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
        // A copy, so later changes to the picker's map do not reach the state.
        state.setKeyStates(new HashMap<>(states));
    }

    /**
     * The user goes on: past the choices without restoring, or past the restore screen while the
     * restore goes on in the background.
     */
    @Override
    public void onContinue() {
        // OK only when the restore has been started.
        finishWithResult(restoreStarted ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER);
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
        // Set before any job starts, so a second call returns at once.
        restoreStarted = true;
        // The packages are fixed before the jobs start.
        state.pendingIds = (ObjectSet<String>) FrozenSet.copyOf(packagesToRestore());
        showFragment(CloudRestoreContinueFragment.newInstance(restoreParams.shouldCallSystemRestore), "CONTINUE");
        if (restoreParams.shouldCallSystemRestore) {
            startedSteps.add(STEP_SYSTEM_RESTORE);
            // This activity gets the system restore's completion; onDestroy clears the listener if
            // it is still this one.
            state.completeListener = this;
            new DeferredActionRunnable(this, 4).run();
        }
        // The apps restore needs the apps not unchecked and at least one app picked; the contacts
        // restore needs an explicit check.
        if (!Boolean.FALSE.equals(selections.get(1)) && !getSelectedApps().isEmpty()) {
            startedSteps.add(STEP_APPS);
            new ApplyRestorePackagesTask(this, getApplicationContext(), state.getKeyStatesView()).execute();
        }
        if (Boolean.TRUE.equals(selections.get(3)) && hasContacts()) {
            startedSteps.add(STEP_CONTACTS_RESTORE);
            contactsBound = bindService(new Intent(this, CloudRestoreService.class), contactsConnection,
                    BIND_AUTO_CREATE);
            // A failed bind counts as a failed step, so the flow does not wait for it and ends
            // with FIRST_USER.
            if (!contactsBound) {
                jobResults.put(STEP_CONTACTS_RESTORE, false);
            }
        }
        // With no step started this finishes at once with OK.
        refreshUi();
    }

    /** Whether a restore step that was started has not ended yet. */
    public boolean hasPendingJobs() {
        // A step is pending until any result, even null, is recorded for it.
        for (int step : startedSteps) {
            if (!jobResults.containsKey(step)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the contacts restore once the contacts service is bound. */
    private final ServiceConnection contactsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A service in this process gives its own object; otherwise calls go through a proxy
            // over the binder. The descriptor must match the service's stub.
            IInterface local = binder.queryLocalInterface(
                    "com.google.android.apps.pixelmigrate.cloudrestore.service.IBoundCloudRestoreService");
            BoundCloudRestoreService service = local instanceof BoundCloudRestoreService
                    ? (BoundCloudRestoreService) local
                    : new BoundCloudRestoreServiceProxy(binder);
            service.startContactsRestore(restoreParams.account, Long.toHexString(sessionId), null, contactTypes(),
                    new ContactsRestoreCallbacksStub(CloudRestoreFlowActivity.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            contactsBound = false;
        }
    };

    public void setStepResult(int step, Boolean succeeded) {
        logger.info("Step %d finished: %s", step, succeeded);
        // A null result ends the step without counting as a failure.
        jobResults.put(step, succeeded);
        refreshUi();
    }

    public void setFlag(int flag, boolean enabled) {
        flags.put(flag, enabled);
        refreshUi();
    }

    /**
     * Brings the screen up to the flow's state: the choices once the backup's contents are known,
     * the end once every restore job that was started has ended.
     */
    public void refreshUi() {
        // Results that arrive after finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (restoreStarted) {
            if (!hasPendingJobs()) {
                // E.g. results {6: true, 1: false} end with FIRST_USER; all true ends with OK.
                finishWithResult(jobResults.containsValue(false) ? Activity.RESULT_FIRST_USER : Activity.RESULT_OK);
            }
        } else if (stepCompletion.containsKey(STEP_BACKUP_INFO) && !choicesShown) {
            choicesShown = true;
            showChoices();
        }
    }

    public void handleRestoreResult(boolean restored) {
        // Callers can be on any thread; the step result is set on the UI thread.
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
        // The chosen device's restore token, or 0 when none was chosen.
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
        // Back always ends with CANCELED, along with the token.
        setResult(Activity.RESULT_CANCELED, buildResultIntent());
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("session_id", sessionId);
        outState.putBoolean("restore_started", restoreStarted);
        outState.putIntegerArrayList("started_steps", new ArrayList<>(startedSteps));
        // Each job result is saved under "step_" followed by its step number.
        for (Map.Entry<Integer, Boolean> step : jobResults.entrySet()) {
            outState.putBoolean("step_" + step.getKey(), step.getValue());
        }
    }

    /** Takes back the state saved before the activity was recreated. */
    public void restoreState(Bundle savedState) {
        // A missing key keeps the current value.
        sessionId = savedState.getLong("session_id", sessionId);
        restoreStarted = savedState.getBoolean("restore_started", restoreStarted);
        ArrayList<Integer> steps = savedState.getIntegerArrayList("started_steps");
        if (steps != null) {
            startedSteps.addAll(steps);
        }
        for (String key : savedState.keySet()) {
            if (key.startsWith("step_")) {
                // substring(5) drops the "step_" prefix: "step_7" gives step 7.
                jobResults.put(Integer.parseInt(key.substring(5)), savedState.getBoolean(key));
            }
        }
    }
}
