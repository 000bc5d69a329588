/*
 * Holds the state of one device-to-device migration as a process-wide singleton that subclasses
 * extend. Callers get it through getOrCreateInstance and drop it with clearInstance. Every
 * instance method synchronizes on the session, so reads and writes from binder, executor and UI
 * threads see one consistent state. Mutators that change what a screen shows call notifyListener,
 * which runs the single CompletionListener2 while the lock is still held. Three separate integer
 * codes drive the flow: the connection state in stateMachine, uiState mapped by getUiState, and
 * transferPhase. onProgressUpdate turns raw byte counts into a throttled progress message with a
 * transfer rate.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.pixelmigrate.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class MigrationSession implements PermissionStateSource {
    /**
     * The shared session. The static accessors read and write it under the class lock.
     * getActiveTransferPhase and getSourcePlatform read it without creating one.
     */
    protected static MigrationSession instance;
    /**
     * Item choices from the source, stored as a FrozenList. setItemSelected and
     * setPhotosAndVideosSelected change the selected flag of the stored choice objects without
     * replacing the list.
     */
    private FrozenList<RestoreChoice2> restoreChoices;
    private BackupEntryList primaryPlan;
    private BackupEntryList secondaryPlan;
    private String sourceHint;
    private RomanescoPair restoreSettings;
    protected boolean mustRecover;
    protected SetupChoice transferStats;
    protected boolean finished;
    private String sessionId;
    private String displayName;
    private LayoutPreset layoutPreset;
    /**
     * Connection state holder. Its state field uses codes 1 to 6, and its stateFlag field is what
     * isStateFlagSet and getSourcePlatform read.
     */
    protected final SessionStatus stateMachine;
    private Long estimatedBytes;
    protected boolean initialized;
    /**
     * Both sub-states start at 1, the first case of getFinalHoldUiSubState, and resetForDevice
     * restores them to 1.
     */
    private int targetSubState;
    private int finalSubState;
    private boolean finishing;
    private boolean cancelled;
    private boolean warned;
    private int lastErrorCode;
    private int retryCount;
    private CompletionListener2 listener;
    private boolean verifying;
    protected int transferPhase;
    private PhotosAndVideosPickerOptions transferProfile;
    private FrozenMap<AppEntry, Boolean> permissionStates;
    protected int uiState;
    private boolean resumed;
    private boolean skipRestore;
    private TimingTracker timingTracker;
    private boolean dataReady;
    private boolean quitRequested;
    private boolean bannerShown;
    private boolean restoreHidden;
    private PhotosAndVideosPickerChoice filterMode;
    private List<RomanescoConfigSet> selectedItems;
    private boolean mobileDataAllowed;
    private boolean finalHoldReleased;

    public final synchronized List<RomanescoConfigSet> getSelectedItems() {
        return selectedItems;
    }

    protected MigrationSession(Context context) {
        // stateMachine is final and built once. resetForDevice clears it through reset() instead
        // of replacing it.
        stateMachine = new SessionStatus((byte[]) null);
        finalSubState = 1;
        targetSubState = finalSubState;
        displayName = context.getString(R.string.uninitialized_name);
        initialized = false;
        resumed = false;
        // Default filter for getProfile until setFilterMode is called.
        filterMode = PhotosAndVideosPickerChoice.ALL_WITH_VIDEOS;
        layoutPreset = LayoutPreset.DEFAULT;
    }

    public abstract SetupChoice createTransferStats();

    protected abstract int computeActiveState();

    public static int getActiveTransferPhase() {
        // The field is copied into a local, so the null check and the call act on the same object.
        // With no session the result is 0.
        MigrationSession session = instance;
        if (session == null) {
            return 0;
        }
        return session.computeActiveState();
    }

    public static synchronized MigrationSession getInstance() {
        MigrationSession migrationSession = instance;
        // The getClass call throws NullPointerException when no session exists, so callers must
        // create one first with getOrCreateInstance.
        migrationSession.getClass();
        return migrationSession;
    }

    public static synchronized MigrationSession getOrCreateInstance(HelperFactory factory, Context context) {
        MigrationSession migrationSession;
        // The inner block takes the same class lock that the static synchronized modifier already
        // holds. Java locks are reentrant, so this does not deadlock.
        synchronized (MigrationSession.class) {
            if (instance == null) {
                // The factory runs only when no session exists. Later calls return the existing
                // session and ignore the factory and context they were given.
                instance = factory.createHelper(context);
            }
            migrationSession = instance;
        }
        return migrationSession;
    }

    public static synchronized void clearInstance() {
        synchronized (MigrationSession.class) {
            instance = null;
        }
    }

    public static synchronized boolean hasInstance() {
        boolean exists;
        synchronized (MigrationSession.class) {
            exists = instance != null;
        }
        return exists;
    }

    public final synchronized String getDisplayName() {
        return displayName;
    }

    public final synchronized void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public synchronized void resetForDevice(String name) {
        // The reset clears device-specific data, but the item choices, plans, cancel flag, error
        // code and retry count survive. Code that relies on a clean slate for those must clear
        // them separately.
        stateMachine.reset();
        finalSubState = 1;
        targetSubState = finalSubState;
        displayName = name;
        sessionId = null;
        resumed = false;
        finishing = false;
        warned = false;
        permissionStates = null;
        notifyListener();
    }

    public synchronized boolean shouldShowWarning(Context context) {
        // All three conditions must hold: mobile data allowed, not on Wi-Fi, and a retry count
        // other than 3. For example, with mobile data allowed, no Wi-Fi and a count of 1 this
        // returns true, while a count of 3 returns false. The count is read from the shared
        // instance.
        return mobileDataAllowed && !DeviceUtils.isConnectedToWifi(context) && instance.getRetryCount() != 3;
    }

    public synchronized SubUiFragmentProvider getFinalHoldUiSubState() {
        int i = finalSubState;
        switch (i) {
            case 1:
                return SubUiState.SUB_UI_TRANSFER_SUMMARY;
            case 2:
                return SubUiState.SUB_UI_WORK_PROFILE_SETUP;
            case 3:
                return SubUiState.SUB_UI_FINAL_SCREEN;
            case 4:
                return SubUiState.SUB_UI_IMESSAGE_DEREGISTRATION;
            default:
                // The capacity of 40 holds the fixed text plus a number. StringBuilder grows if
                // the number is longer.
                StringBuilder stringBuilder = new StringBuilder(40);
                stringBuilder.append("Invalid finalHoldUiSubState: ");
                stringBuilder.append(i);
                throw new IllegalStateException(stringBuilder.toString());
        }
    }

    public final synchronized boolean isInitialized() {
        return initialized;
    }

    public final synchronized boolean isResumed() {
        return resumed;
    }

    public final synchronized boolean isSkipRestore() {
        return skipRestore;
    }

    public final synchronized boolean isNotIdle() {
        // Any state other than 1, the code that setIdleState writes, counts as not idle.
        return stateMachine.state != 1;
    }

    public final synchronized boolean isDataReady() {
        return dataReady;
    }

    public final synchronized boolean isRestoreHidden() {
        return restoreHidden;
    }

    public final synchronized String getSessionId() {
        return sessionId;
    }

    public final synchronized void setSessionId(String sessionId) {
        // A null id throws NullPointerException here, so sessionId stays null only before it is
        // first set and after resetForDevice.
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    public final synchronized boolean isRecoveryNeeded() {
        return mustRecover;
    }

    public final synchronized int getRetryCount() {
        return retryCount;
    }

    public final synchronized void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public synchronized UiState getUiState() {
        switch (uiState) {
            case 1:
                return CommonUiState.UI_INITIAL_WAITING;
            case 2:
                return CommonUiState.UI_INDEXING;
            case 3:
                return CommonUiState.UI_RESTORE_CHOICE;
            case 4:
                return CommonUiState.UI_TRANSFERRING;
            case 5:
                return CommonUiState.UI_ESIM_ACTIVATION;
            case 6:
                return CommonUiState.UI_TRANSFER_COMPLETE;
            case 7:
                return CommonUiState.UI_RESTORING;
            case 8:
                return CommonUiState.UI_FLOW_COMPLETE;
            case 9:
                return CommonUiState.UI_TRANSFER_CANCELED;
            case 10:
                return CommonUiState.UI_TRANSFER_ERROR;
            default:
                // Codes outside 1 to 10 are left to subclasses, which must override this method
                // for them, or it throws.
                throw new IllegalStateException("USB/WiFi only UI state must be handled by subclass!");
        }
    }

    public final synchronized boolean isCancelled() {
        return cancelled;
    }

    public final synchronized void markCancelled() {
        cancelled = true;
    }

    public final synchronized boolean isInterruptable() {
        return quitRequested;
    }

    public final synchronized void setInterruptable() {
        quitRequested = true;
    }

    public final synchronized void setSkipRestore() {
        skipRestore = true;
    }

    public final synchronized void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public final synchronized void setItemSelected(boolean selected, String flavor) {
        List list = restoreChoices;
        if (list == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RestoreChoice2 choice = (RestoreChoice2) list.get(i);
            // The comparison uses ==, so a choice matches only when its category is the same
            // object the flavor map returns for the flavor. A flavor missing from the map looks up
            // null.
            if (choice.category == BackupChoices.getDataFlavorMap().get(flavor)) {
                // Every matching choice is updated, not just the first, and no listener is
                // notified.
                choice.selected = selected;
            }
        }
    }

    public final synchronized void setPermissionStates(Map<AppEntry, Boolean> map) {
        // permissionStates going from null to a map is what makes isAppListReady return true.
        // resetForDevice sets it back to null.
        permissionStates = FrozenMap.copyOf(map);
    }

    @Override
    public final synchronized FrozenMap<AppEntry, Boolean> getPermissionStates() {
        return permissionStates;
    }

    public final synchronized void setEstimatedBytes(long estimatedBytes) {
        // The long is boxed into a Long, so getEstimatedBytes returns null until this is first
        // called.
        this.estimatedBytes = estimatedBytes;
    }

    public final synchronized Long getEstimatedBytes() {
        return estimatedBytes;
    }

    public final synchronized int getLastErrorCode() {
        return lastErrorCode;
    }

    final synchronized void failWithCode(int errorCode) {
        lastErrorCode = errorCode;
        // State 5 marks the failure. lastErrorCode keeps the code until reinitializeSession resets
        // it to 0.
        stateMachine.state = 5;
        notifyListener();
    }

    public final synchronized boolean isStateFlagSet() {
        return stateMachine.stateFlag;
    }

    public final synchronized void setStateFlag(boolean stateFlag) {
        stateMachine.stateFlag = stateFlag;
    }

    public final synchronized LayoutPreset getLayoutPreset() {
        return layoutPreset;
    }

    public final synchronized void setLayoutPreset(LayoutPreset layoutPreset) {
        this.layoutPreset = layoutPreset;
    }

    public final synchronized RomanescoPair getRestoreSettings() {
        return restoreSettings;
    }

    public final synchronized void setRestoreSettings(RomanescoPair restoreSettings) {
        this.restoreSettings = restoreSettings;
    }

    public final synchronized FrozenList<RestoreChoice2> getItemSelections() {
        return restoreChoices;
    }

    public final synchronized void setItemSelections(List<RestoreChoice2> list) {
        restoreChoices = FrozenList.copyOf(list);
    }

    public final synchronized String getSourceHint() {
        return sourceHint;
    }

    public final synchronized void setSourceHint(String sourceHint) {
        this.sourceHint = sourceHint;
    }

    public final synchronized PhotosAndVideosPickerOptions getTransferProfile() {
        return transferProfile;
    }

    public final synchronized void setTransferProfile(PhotosAndVideosPickerOptions transferProfile) {
        this.transferProfile = transferProfile;
    }

    public final synchronized PhotosAndVideosPickerChoice getFilterMode() {
        return filterMode;
    }

    public final synchronized void setFilterMode(PhotosAndVideosPickerChoice filterMode) {
        this.filterMode = filterMode;
    }

    public final synchronized void setWarned() {
        warned = true;
    }

    public final synchronized boolean isWarned() {
        return warned;
    }

    public final synchronized void setMobileDataAllowed(boolean mobileDataAllowed) {
        this.mobileDataAllowed = mobileDataAllowed;
    }

    public final synchronized int getTransferPhase() {
        return transferPhase;
    }

    public final synchronized void setTransferPhase(int transferPhase) {
        this.transferPhase = transferPhase;
    }

    public final synchronized BackupEntryList getPrimaryPlan() {
        return primaryPlan;
    }

    public final synchronized void setPrimaryPlan(BackupEntryList backupEntryList) {
        primaryPlan = backupEntryList;
    }

    public final synchronized TransferProgressProto getCurrentProgress() {
        // Returns null when no tracker is set, for example right after startPlan, or when the
        // tracker has not yet published a message.
        return timingTracker != null ? timingTracker.latestProgress : null;
    }

    public final synchronized void setTimingTracker(TimingTracker timingTracker) {
        this.timingTracker = timingTracker;
    }

    public final synchronized void setSecondaryPlan(BackupEntryList backupEntryList) {
        backupEntryList.getClass();
        secondaryPlan = backupEntryList;
    }

    public final synchronized BackupEntryList getSecondaryPlan() {
        return secondaryPlan;
    }

    public final synchronized boolean isFinishing() {
        return finishing;
    }

    final synchronized void setFinishing() {
        finishing = true;
    }

    public final synchronized void clearFinishing() {
        finishing = false;
    }

    public final synchronized void clearListener() {
        listener = null;
    }

    public final synchronized void setListener(CompletionListener2 completionListener2) {
        listener = completionListener2;
    }

    public final synchronized void setPausedState() {
        stateMachine.state = 3;
    }

    public final synchronized void setSelectedItems(List<RomanescoConfigSet> list) {
        selectedItems = list;
    }

    public final synchronized int getSelectedItemCount() {
        // A null list counts as 0 rather than throwing.
        return selectedItems == null ? 0 : selectedItems.size();
    }

    public final synchronized boolean isPhotosAndVideosSelected() {
        List list;
        list = restoreChoices;
        // The getClass call throws NullPointerException if the item choices were never set. The
        // loop then returns the selected flag of the first photos-and-videos choice, or false if
        // there is none.
        list.getClass();
        int size = list.size();
        int i = 0;
        while (i < size) {
            RestoreChoice2 choice = (RestoreChoice2) list.get(i);
            if (!choice.category.equals(TransferCategory.PHOTOS_AND_VIDEOS)) {
                i++;
            } else {
                return choice.selected;
            }
        }
        return false;
    }

    public final synchronized void setPhotosAndVideosSelected(boolean selected) {
        List list;
        list = restoreChoices;
        // Unlike isPhotosAndVideosSelected, this updates every photos-and-videos choice, not just
        // the first one found.
        list.getClass();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RestoreChoice2 choice = (RestoreChoice2) list.get(i);
            if (choice.category.equals(TransferCategory.PHOTOS_AND_VIDEOS)) {
                choice.selected = selected;
            }
        }
    }

    public final synchronized PhotosAndVideosPickerOption getProfile() {
        // Needs a transfer profile. filterMode then picks one option out of it, ALL_WITH_VIDEOS
        // unless changed.
        transferProfile.getClass();
        return filterMode.select(transferProfile);
    }

    public final synchronized void onProgressUpdate(TransferProgressNode progress) {
        // Without a tracker, progress is dropped. startPlan clears the tracker, so updates are
        // ignored until setTimingTracker installs a new one.
        if (timingTracker == null) {
            return;
        }
        long nanoTime = System.nanoTime();
        TimingTracker tracker = timingTracker;
        long transferredBytes = progress.completedBytes;
        long totalBytes = progress.totalBytes;
        long itemCount = progress.pendingBytes;
        // The byte counter is cumulative. Only the increase since the previous call is added to
        // the rate window. For example, going from 5,000,000 to 7,000,000 adds 2,000,000.
        long previousBytes = tracker.lastTransferredBytes;
        tracker.lastTransferredBytes = transferredBytes;
        RateEstimator estimator = tracker.rateEstimator;
        // advance runs with the current time before the window is read or changed, so the bytes
        // land in the window that covers now.
        estimator.advance(nanoTime);
        estimator.currentWindow.bytes += transferredBytes - previousBytes;
        // Progress is published at most once per update interval
        if (nanoTime < tracker.nextUpdateNanos) {
            return;
        }
        // The bytes above are counted on every call; only building and publishing the message is
        // throttled.
        tracker.nextUpdateNanos = TimingTracker.UPDATE_INTERVAL_NANOS + nanoTime;
        ProtoBuilder builder = TransferProgressProto.defaultInstance.createBuilder();
        // When isBuilt is set, copyOnWrite runs and the flag is cleared before any field is
        // written.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        TransferProgressProto proto = (TransferProgressProto) builder.instance;
        // Presence bits 0x2 and 0x1 mark the two byte counts as set. Bits 0x4 and 0x10 follow
        // below for the rate and the item count.
        int presenceBits = proto.presenceBits |= 2;
        proto.transferredBytes = transferredBytes;
        proto.presenceBits = presenceBits | 1;
        proto.totalBytes = totalBytes;
        estimator.advance(nanoTime);
        // Elapsed time is the finished windows plus the open window so far. advance is called
        // again before each sum, so both cover the same span.
        long elapsedNanos = estimator.accumulatedNanos + (nanoTime - estimator.currentWindow.startNanos);
        estimator.advance(nanoTime);
        long bytes = estimator.accumulatedBytes + estimator.currentWindow.bytes;
        long bytesPerMinute;
        if (elapsedNanos == 0L) {
            // Long.MIN_VALUE stands for an unknown rate. It is used when no time has elapsed,
            // before five samples exist, and while the samples disagree.
            bytesPerMinute = Long.MIN_VALUE;
        } else {
            double minuteNanos = TimeUnit.MINUTES.toNanos(1L);
            // Rate in bytes per minute is bytes times 60e9 divided by elapsed nanoseconds. For
            // example, 120,000,000 bytes over 30 seconds (3e10 ns) gives 240,000,000 bytes per
            // minute.
            bytesPerMinute = (long) ((double) bytes * minuteNanos / (double) elapsedNanos);
            // The rate is only reported once the last five samples agree within the allowed deviation
            if (!estimator.stable) {
                if (estimator.recentRates.size() == 5) {
                    // The queue holds at most five rates. The oldest is removed, and subtracted
                    // from the running sum, before the newest is added.
                    estimator.recentRatesSum -= estimator.recentRates.remove().longValue();
                }
                estimator.recentRates.offer(bytesPerMinute);
                estimator.recentRatesSum += bytesPerMinute;
                if (estimator.recentRates.size() < 5) {
                    bytesPerMinute = Long.MIN_VALUE;
                } else {
                    // The average includes the sample just added. For example, samples of 100,
                    // 100, 100, 100 and 110 sum to 510 and average 102. The deviation is 8, or
                    // about 0.078 of the average, so the rate passes when maxDeviation is at least
                    // 0.078.
                    long average = estimator.recentRatesSum / estimator.recentRates.size();
                    long deviation = Math.abs(bytesPerMinute - average);
                    double relativeDeviation = (double) deviation / (double) average;
                    if (relativeDeviation > estimator.maxDeviation) {
                        bytesPerMinute = Long.MIN_VALUE;
                    } else {
                        // Once stable is set, later calls skip this check and report every
                        // computed rate directly.
                        estimator.stable = true;
                    }
                }
            }
        }
        // The builder is checked again, because the fields below must be written to its current
        // instance.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        TransferProgressProto updated = (TransferProgressProto) builder.instance;
        int updatedBits = updated.presenceBits |= 4;
        updated.bytesPerMinute = bytesPerMinute;
        updated.presenceBits = updatedBits | 0x10;
        updated.itemCount = itemCount;
        // The tracker keeps only the newest message, which getCurrentProgress returns.
        tracker.latestProgress = (TransferProgressProto) builder.build();
        notifyListener();
    }

    protected final synchronized void notifyListener() {
        // The listener runs while the session lock is held. It can call back into this session on
        // the same thread, but it should not wait on another thread that needs the lock.
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public final synchronized void enterCheckState() {
        // A session with the state flag set goes straight to state 3, and all others to state 2.
        // onFlowChanged runs before the listener, so the subclass can update its state first.
        if (stateMachine.stateFlag) {
            stateMachine.state = 3;
        } else {
            stateMachine.state = 2;
        }
        onFlowChanged();
        notifyListener();
    }

    public synchronized void enterWaitingState() {
        // A session with the state flag set stays in its current state, but the listener is still
        // notified.
        if (!stateMachine.stateFlag) {
            stateMachine.state = 3;
        }
        notifyListener();
    }

    public final synchronized boolean isPaused() {
        return stateMachine.state == 3;
    }

    public final synchronized boolean isStateChecking() {
        return stateMachine.state == 2;
    }

    public final synchronized boolean isInstalling() {
        return stateMachine.state == 4;
    }

    public final synchronized boolean isEsimActivating() {
        return stateMachine.state == 5;
    }

    public final synchronized boolean isStateSix() {
        return stateMachine.state == 6;
    }

    public final synchronized int getStateMachineState() {
        return stateMachine.state;
    }

    /**
     * Setting the retry info also clears finished, so isFinished is false until
     * finishTransferPhase or setErrorWithPlan runs again.
     */
    public final synchronized void setRetryInfo(int retryCount, boolean verifying) {
        setRetryCount(retryCount);
        finished = false;
        this.verifying = verifying;
    }

    public final synchronized boolean isVerifying() {
        return verifying;
    }

    public final synchronized boolean isFinished() {
        return finished;
    }

    public final synchronized SetupChoice getTransferStats() {
        return transferStats;
    }

    final synchronized void finishTransferPhase() {
        // uiState 9 maps to UI_TRANSFER_CANCELED. The subclass builds transferStats while the lock
        // is held.
        uiState = 9;
        finished = true;
        transferStats = createTransferStats();
        notifyListener();
    }

    final synchronized void setTransferError() {
        uiState = 10;
        // Both uiState and transferPhase become 10, but finished and transferStats are left alone,
        // unlike setErrorWithPlan.
        transferPhase = 10;
        notifyListener();
    }

    final synchronized void setErrorWithPlan() {
        uiState = 10;
        finished = true;
        transferStats = createTransferStats();
        notifyListener();
    }

    public final synchronized void startRestoring() {
        uiState = 7;
        notifyListener();
    }

    final synchronized void startPlan(BackupEntryList backupEntryList) {
        primaryPlan = backupEntryList;
        transferPhase = 4;
        // Phase 4 marks the plan as received and also ends canShowCloudEscape, which needs a phase
        // below 4. Clearing the tracker resets progress until a new one is installed.
        timingTracker = null;
        notifyListener();
    }

    public final synchronized void completeFlow() {
        uiState = 8;
        notifyListener();
    }

    final synchronized void retryIfPending() {
        // Only a session marked finishing by setFinishing moves to uiState 6. Otherwise nothing
        // changes and no listener runs.
        if (finishing) {
            setUiState(6);
        }
    }

    public final synchronized void setUiState(int uiState) {
        this.uiState = uiState;
        notifyListener();
    }

    public final synchronized void setIdleState() {
        stateMachine.state = 1;
        notifyListener();
    }

    public final synchronized void setHoldState() {
        stateMachine.state = 4;
        notifyListener();
    }

    public final synchronized void setFinalSubState(int finalSubState) {
        this.finalSubState = finalSubState;
        notifyListener();
    }

    public final synchronized int getFinalSubState() {
        return finalSubState;
    }

    public final synchronized int getUiStateCode() {
        return uiState;
    }

    protected abstract void onFlowChanged();

    public final synchronized boolean isBannerShown() {
        return bannerShown;
    }

    public final synchronized void setTargetSubState(int targetSubState) {
        this.targetSubState = targetSubState;
        notifyListener();
    }

    public final synchronized int getTargetSubState() {
        return targetSubState;
    }

    public final synchronized void setResumed() {
        resumed = true;
    }

    public final synchronized void setRestoreHidden() {
        restoreHidden = true;
    }

    public final synchronized void setBannerShown() {
        bannerShown = true;
    }

    public final synchronized void clearRecovery() {
        mustRecover = false;
    }

    public final synchronized void setErrorState() {
        // Sets the same uiState 9 as finishTransferPhase but without notifying the listener. The
        // screen updates only at the next notifyListener call.
        uiState = 9;
    }

    /**
     * The platform of the source device: 2 for an iPhone (the session's state flag), 1 for an
     * Android device, 0 while no session exists.
     */
    public static synchronized int getSourcePlatform() {
        if (instance == null) {
            return 0;
        }
        return instance.isStateFlagSet() ? 2 : 1;
    }

    /** The flow phase the activity stored as the retry count: 1 initial, 2 after account, 3 final hold. */
    public final synchronized int getFlowPhase() {
        return retryCount;
    }

    public final synchronized TransferProgressProto getTransferProgress() {
        return getCurrentProgress();
    }

    /** The eSIM configurations chosen for transfer. */
    public final synchronized List<RomanescoConfigSet> getEsimConfigs() {
        return selectedItems;
    }

    /** The source device's name, which is also the model the support checks match. */
    public final synchronized String getSourceDeviceModel() {
        return displayName;
    }

    public final synchronized void setSourceDeviceName(String name) {
        setDisplayName(name);
    }

    /** The transfer phase; phase 4 means the plan of the source's items has arrived. */
    public final synchronized int getIndexingStatus() {
        return transferPhase;
    }

    /** A restore from the cloud is offered only if the caller supports it and no transfer has started. */
    public final synchronized boolean canShowCloudEscape(Context context) {
        return mobileDataAllowed && transferPhase < 4;
    }

    /** The reconnecting screen uses the iPhone wording when the source is an iPhone. */
    public final synchronized boolean useAlternateMessage() {
        return isStateFlagSet();
    }

    /** Connected: attached, handshake done or authorization granted. */
    public final synchronized boolean isConnected() {
        // The range includes states 2, 3 and 4. Idle (1), failed (5) and state 6 count as not
        // connected.
        return stateMachine.state >= 2 && stateMachine.state <= 4;
    }

    /**
     * The source waits for its user to answer whether to trust this device: the handshake state,
     * whose screen asks for that answer.
     */
    public final synchronized void begin() {
        stateMachine.state = 3;
        notifyListener();
    }

    /** Pairing with the attached source starts: the attached state, until the source trusts it. */
    public final synchronized void onPairingStarted() {
        stateMachine.state = 2;
        notifyListener();
    }

    /**
     * The source trusts this device: authorization is granted, and the flow goes on from the screen
     * that waited for the source.
     */
    public final synchronized void onSourceTrusted() {
        stateMachine.state = 4;
        onFlowChanged();
        notifyListener();
    }

    /**
     * The source granted its authorization (connection state 4): the attempt starts afresh, with no
     * cancel and no error from before.
     */
    public final synchronized void reinitializeSession() {
        stateMachine.state = 4;
        // Only the cancel flag and the error code are cleared. finishing, warned and retryCount
        // keep their values.
        cancelled = false;
        lastErrorCode = 0;
        notifyListener();
    }

    /** The final hold has ended; the transfer screen no longer holds the user. */
    public final synchronized void endFinalHold() {
        finalHoldReleased = true;
        notifyListener();
    }

    /** Whether the choices for the source's apps are known. */
    public final synchronized boolean isAppListReady() {
        // Turns true once setPermissionStates has run. It turns false again after resetForDevice.
        return permissionStates != null;
    }

    public final synchronized boolean isFinalHoldReleased() {
        return finalHoldReleased;
    }
}
