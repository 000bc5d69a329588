/*
 * Runs one device session as a chain of eleven sub-handlers indexed by currentState, forwarding
 * read, length, receive, timeout, done and reset calls to the active one. The constructor picks
 * the starting state from mode and sizes one progress child node per state from handler totals and
 * the pairing context. It then builds each handler on its own node. processMessage delegates to
 * the active handler and, once the caller's CommunicationState reports stateMachineComplete,
 * records timings, optionally clears connection options and chooses the next state from mode, USB
 * status and the registry.
 */
package unnamed;
import com.google.android.apps.pixelmigrate.Logger2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DriverStateMachine extends DeviceSessionHandler {

    private static final Logger2 log = new TagLogger("Ios", "DriverStateMachine");

    /**
     * Per-instance arrays: each session keeps its own handlers and weights.
     */
    private final DeviceSessionHandler[] states = new DeviceSessionHandler[11];

    /**
     * Progress weight per state, parallel to states; each entry becomes the size of the matching
     * child progress node.
     */
    private final long[] stateDurations = new long[11];

    /**
     * Index into states of the handler that receives all delegated calls; it is 0 or 1 at
     * construction and returns to 0 whenever a completed step reports lastReadStatus other than
     * -1.
     */
    int currentState;

    private final HandlerRegistry stats;

    private final BackupCallback progressTracker;

    private final int mode;

    /**
     * Realtime of the last transition. Because the start state is 0 or 1, this has always been set
     * by the time states 4 or 6, the only timed ones, complete.
     */
    private long stateEnteredAt;

    /**
     * Null until useFastPath first decides; afterwards that decision is reused for the life of
     * this object.
     */
    private Boolean cachedFastPath;

    public DriverStateMachine(
            SharedPreferences prefs,
            File backupDir,
            String deviceId,
            TransferProgressNode rootNode,
            DeviceProfile deviceProfile,
            StateCallbacks stateCallbacks,
            int mode,
            CacheRegistry cacheRegistry,
            HandlerRegistry handlerRegistry,
            BackupCallback backupCallback,
            Context context,
            RequestQueue requestQueue,
            byte[] flags) {
        super(prefs, deviceId, rootNode, deviceProfile);

        this.stateEnteredAt = 0L;
        this.cachedFastPath = null;

        this.stats = handlerRegistry;
        this.progressTracker = backupCallback;
        this.mode = mode;

        // Mode 0 starts at StartSession (1); every other mode starts at pairing (0).
        switch (mode) {
            case 0:
                this.currentState = 1;
                break;
            default:
                this.currentState = 0;
                break;
        }

        // Each entry is the progress weight of one state; index 1 is never set, so that state
        // carries zero weight.
        long defaultWeight = TransferProgressNode.estimateBytesFor(1);

        stateDurations[0] = defaultWeight;
        stateDurations[2] = defaultWeight;
        stateDurations[3] = defaultWeight;
        // This default for state 4 may later be replaced by pairingContext.lastSeenTime in modes 2
        // and 3, or zeroed in modes 3 and 4.
        stateDurations[4] = TransferProgressNode.estimateBytesFor(60);
        stateDurations[5] = defaultWeight;
        stateDurations[6] = defaultWeight;
        stateDurations[7] = defaultWeight;
        stateDurations[8] = defaultWeight;
        stateDurations[9] = defaultWeight;
        stateDurations[10] = defaultWeight;

        // Modes 0 and 1 give states 5 and 6 no weight; mode 4 zeroes states 2 to 4 and falls
        // through to the empty default.
        switch (mode) {
            case 0:
            case 1:
                stateDurations[5] = 0L;
                stateDurations[6] = 0L;
                break;
            case 2:
                if (pairingContext.lastSeenTime != null) {
                    stateDurations[4] = pairingContext.lastSeenTime;
                }
                break;
            case 3:
                if (!pairingContext.skipDeviceBackup && !pairingContext.deviceBackupUnavailable) {
                    // On the fast path the backup step carries no weight, and state 6 carries the
                    // registry total, minus photo and video bytes when USB is connected; for
                    // example, a 10 GB total with 4 GB of photos leaves 6 GB.
                    if (useFastPath()) {
                        stateDurations[4] = 0L;
                        stateDurations[6] =
                                DriverFlags.isUsbConnected()
                                        ? handlerRegistry.getTotalSize()
                                        - handlerRegistry.syncHandlers.stream()
                                        .filter(ItemFilter.photosOrVideosFilter)
                                        .mapToLong(LongExtractor.TOTAL_BYTES)
                                        .sum()
                                        : handlerRegistry.getTotalSize();
                    } else {
                        if (pairingContext.lastSeenTime != null) {
                            stateDurations[4] = pairingContext.lastSeenTime;
                        }
                        // Off the fast path, the stress-test flag subtracts the transfer sizes of
                        // the sync stats matching RestorePredicate with argument 6; otherwise
                        // state 6 carries the full total.
                        stateDurations[6] =
                                BackupStressTestFlagsProvider.isSkipIndexedFileInAfcCopyTime()
                                        ? handlerRegistry.getTotalSize()
                                        - handlerRegistry
                                        .collectSyncStats()
                                        .values()
                                        .stream()
                                        .filter(
                                                new RestorePredicate(
                                                        handlerRegistry,
                                                        6))
                                        .mapToLong(LongExtractor.TRANSFER_SIZE)
                                        .sum()
                                        : handlerRegistry.getTotalSize();
                    }
                } else {
                    // With device backup skipped or unavailable, states 2 to 4 get no weight and
                    // state 6 carries the whole registry total.
                    stateDurations[2] = 0L;
                    stateDurations[3] = 0L;
                    stateDurations[4] = 0L;
                    stateDurations[6] = handlerRegistry.getTotalSize();
                }

                // Expected bytes come from lastSeenTime on the fast path when it is known,
                // otherwise from state 4's weight. On the fast path with no lastSeenTime this is
                // 0, because both branches above zero state 4 in that case. When backup is
                // skipped, the call on the next line is the first useFastPath call, and it reports
                // the decision to the progress tracker.
                long estimateBytes;
                if (useFastPath() && pairingContext.lastSeenTime != null) {
                    estimateBytes = pairingContext.lastSeenTime;
                } else {
                    estimateBytes = stateDurations[4];
                }
                backupCallback.setExpectedBytes(estimateBytes);
                backupCallback.setTotalBytes(stateDurations[6]);
                break;
            case 4:
                stateDurations[2] = 0L;
                stateDurations[3] = 0L;
                stateDurations[4] = 0L;
            default:
                break;
        }

        // Children are added in state order, so childNodes.get(i) is the progress node of
        // states[i].
        List<TransferProgressNode> childNodes = new ArrayList();

        for (int i = 0; i < 11; i++) {
            childNodes.add(new TransferProgressNode(stateDurations[i], context));
            log.debug("stateMachineProgressEstimation[" + i + "] = " + stateDurations[i]);
        }

        this.transport.setChildren(childNodes);

        states[0] =
                new PairingStateMachine(
                        prefs,
                        deviceId,
                        (TransferProgressNode) childNodes.get(0),
                        deviceProfile,
                        stateCallbacks,
                        null);
        states[1] =
                new StartSessionStateMachine(
                        prefs,
                        deviceId,
                        (TransferProgressNode) childNodes.get(1),
                        deviceProfile,
                        stateCallbacks,
                        null);
        // The four ServiceStartStateMachine instances, at indices 2, 5, 7 and 9, differ only by
        // their final argument, 0 to 3.
        states[2] =
                new ServiceStartStateMachine(
                        prefs, deviceId, childNodes.get(2), deviceProfile, 0);
        states[3] =
                new DeviceLinkStateMachine(
                        prefs, deviceId, childNodes.get(3), deviceProfile);
        states[4] =
                new DeviceBackupProcessor(
                        prefs,
                        backupDir,
                        deviceId,
                        (TransferProgressNode) childNodes.get(4),
                        deviceProfile,
                        mode,
                        cacheRegistry,
                        handlerRegistry,
                        backupCallback);
        states[5] =
                new ServiceStartStateMachine(
                        prefs, deviceId, childNodes.get(5), deviceProfile, 1);
        states[6] =
                new AfcCopyStateMachine(
                        prefs,
                        backupDir,
                        deviceId,
                        (TransferProgressNode) childNodes.get(6),
                        deviceProfile,
                        mode,
                        handlerRegistry,
                        backupCallback);
        states[7] =
                new ServiceStartStateMachine(
                        prefs, deviceId, childNodes.get(7), deviceProfile, 2);
        states[8] =
                new AppLookupStateMachine(
                        prefs,
                        deviceId,
                        childNodes.get(8),
                        deviceProfile,
                        handlerRegistry);
        states[9] =
                new ServiceStartStateMachine(
                        prefs, deviceId, childNodes.get(9), deviceProfile, 3);
        states[10] =
                new NotificationStateMachine(
                        prefs,
                        deviceId,
                        (TransferProgressNode) childNodes.get(10),
                        deviceProfile,
                        requestQueue,
                        this.progressTracker.versionHelper,
                        null);

        // Both identifiers are generated only when absent from the preferences, so later sessions
        // on the same preferences reuse them; each is an upper-case random UUID.
        if (getPreference("system_buid") == null) {
            storePreference("system_buid", UUID.randomUUID().toString().toUpperCase());
        }
        if (getPreference("host_id") == null) {
            storePreference("host_id", UUID.randomUUID().toString().toUpperCase());
        }

        // Entering a state calls stopTransport on it, and processMessage calls startTransport on
        // the state it leaves; the same pairing follows every transition.
        states[this.currentState].stopTransport();
        log.info("State %d", this.currentState);
    }

    /**
     * Decides once whether the fast path applies. It returns false without caching while the
     * handler cache is non-empty, true over USB, and false without lastSeenTime. Otherwise it
     * returns true only when the capability flag is set and the prepared photo and video payload
     * divided by lastSeenTime is within the configured threshold. For example, 2e9 bytes against
     * 1e10 gives 0.2, which passes a threshold of 0.5. A zero lastSeenTime makes the ratio
     * infinite or NaN, so the comparison is false.
     */
    private boolean useFastPath() {
        if (this.cachedFastPath != null) {
            return this.cachedFastPath;
        } else if (this.stats.handlerCache.isEmpty()) {
            if (DriverFlags.isUsbConnected()) {
                this.cachedFastPath = Boolean.valueOf(true);
            } else if (this.pairingContext.lastSeenTime == null) {
                this.cachedFastPath = Boolean.valueOf(false);
            } else {
                boolean fastPath = false;
                if (DriverFlags.isFastPathCapable()) {
                    long totalPhotoVideoSize = 0L;

                    for (MediaFileFlavorHandler handler : this.stats.syncHandlers) {
                        if (handler.prepared && HandlerRegistry.isPhotoOrVideo(handler)) {
                            totalPhotoVideoSize +=
                                    handler.getFileMap()
                                            .values()
                                            .stream()
                                            .mapToLong(LongExtractor.PAYLOAD_SIZE)
                                            .sum();
                        }
                    }

                    double previousBackupSize = this.pairingContext.lastSeenTime.doubleValue();
                    fastPath = (double) totalPhotoVideoSize / previousBackupSize
                            <= FeatureGate.instance
                            .getConfig()
                            .getThreshold();
                }

                this.cachedFastPath = Boolean.valueOf(fastPath);
            }
        } else {
            return false;
        }

        // Only a freshly computed decision reaches the progress tracker; cached returns exit
        // earlier.
        this.progressTracker.setFastPathEnabled(this.cachedFastPath.booleanValue());
        return this.cachedFastPath.booleanValue();
    }

    @Override
    public long readFromBuffer(ByteBuffer buffer) {
        return states[this.currentState].readFromBuffer(buffer);
    }

    @Override
    public long expectedLength() {
        return states[this.currentState].expectedLength();
    }

    @Override
    public ByteBuffer processMessage(
            CommunicationState state,
            ByteBuffer src,
            ByteBuffer dest) {

        DeviceSessionHandler activeState = states[currentState];
        ByteBuffer result = activeState.processMessage(state, src, dest);

        // Nothing below runs until the active handler marks its step complete; otherwise the
        // result is returned with currentState unchanged.
        if (state.stateMachineComplete) {
            states[this.currentState].startTransport();
            // Time spent in the finished state; only state 6 (modes 2, 3 and 4) and state 4 (modes
            // 2 and 3) record it.
            long elapsed = SystemClock.elapsedRealtime() - this.stateEnteredAt;

            switch (this.currentState) {
                case 6:
                    switch (mode) {
                        case 2:
                        case 4:
                            this.progressTracker.recordCopyTime(elapsed);
                            break;

                        case 3:
                            progressTracker.recordRestoreCopyTime(elapsed);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (mode) {
                        case 2:
                            progressTracker.recordBackupWait(elapsed);
                            break;
                        case 3:
                            progressTracker.recordRestoreWait(elapsed);
                            break;
                        default:
                            break;
                    }
                    break;
            }

            // The clock restarts before the next state is chosen, so self-loops and states that
            // stay current are also timed from this transition.
            this.stateEnteredAt = SystemClock.elapsedRealtime();

            // Clears the connection options so the next handler starts without the previous step's
            // ports, SSL setting, certificates or client.
            if (state.resetOptionsBeforeChangingStateMachine) {
                state.startSsl = false;
                state.sourcePort = -1;
                state.destinationPort = -1;
                state.sslThroughExistingTcp = -1;
                state.dataIsBinary = false;
                state.sslCertificates = null;
                state.tcpClient = null;
            }

            // USB status is sampled once per transition and used by every branch below.
            boolean isUsbConnected = DriverFlags.isUsbConnected();

            switch (this.currentState) {
                case 0: // Pairing
                    // Mode 2 goes through states 7 and 8 first when device backup is allowed and
                    // an enabled restore config has at least one domain; otherwise USB leads to 5
                    // and non-USB to 2.
                    switch (mode) {
                        case 2:
                            if (!pairingContext.skipDeviceBackup
                                    && !pairingContext.deviceBackupUnavailable
                                    && RestoreConfigProvider.instance
                                    .get()
                                    .isEnabled()
                                    && RestoreConfigProvider
                                    .getSettingsHandle()
                                    .domains
                                    .size()
                                    > 0) {
                                this.currentState = 7;
                            } else {
                                if (isUsbConnected) {
                                    this.currentState = 5;
                                } else {
                                    this.currentState = 2;
                                }
                            }
                            break;

                        case 4:
                            this.currentState = 5;
                            break;

                        // Mode 3 enters the backup path only with a photo handler and no fast
                        // path; otherwise it goes to 5 when music is available, or sets keepAlive
                        // and stays in pairing.
                        case 3:
                            if (!pairingContext.skipDeviceBackup
                                    && !pairingContext.deviceBackupUnavailable
                                    && stats.hasPhotoHandler()
                                    && !useFastPath()) {
                                this.currentState = 2;
                            } else if (stats.hasMusicAvailable()) {
                                this.currentState = 5;
                            } else {
                                state.keepAlive = true;
                            }
                            break;

                        case 0:
                            this.currentState = 1;
                            break;

                        case 1:
                            this.currentState = 2;
                            break;

                        // Modes other than 0 to 4 go straight to state 9 and from there to the
                        // notification state 10.
                        default:
                            this.currentState = 9;
                    }
                    break;

                // StartSession loops onto itself, so it stays active and gets stopTransport again
                // after each completion.
                case 1: // StartSession
                    this.currentState = 1;
                    break;

                case 2: // ServiceStart
                    this.currentState = 3;
                    break;

                case 3: // DeviceLink
                    this.currentState = 4;
                    break;

                // Where keepAlive is set, currentState is not changed and the backup handler
                // remains active; the default mode case changes nothing at all.
                case 4: // DeviceBackup
                    switch (mode) {
                        case 2:
                            if (isUsbConnected) {
                                state.keepAlive = true;
                                break;
                            }
                            this.currentState = 5;
                            break;

                        case 3:
                            if (!stats.hasMusicAvailable()) {
                                state.keepAlive = true;
                            } else {
                                this.currentState = 5;
                            }
                            break;

                        case 4:
                        case 0:
                            this.currentState = 5;
                            break;

                        case 1:
                            state.keepAlive = true;
                            break;

                        default:
                            break;
                    }
                    break;

                case 5: // ServiceStart
                    this.currentState = 6;
                    break;

                case 6: // AfcCopy
                    // In mode 2 over USB, the copy step hands back to state 2 and clears
                    // keepAlive. For example, the path 0, 7, 8, 5, 6, 2, 3, 4 ends with keepAlive
                    // set at state 4. In every other case state 6 stays current.
                    if (isUsbConnected && mode == 2) {
                        this.currentState = 2;
                        state.keepAlive = false;
                    }
                    break;

                case 7: // ServiceStart
                    this.currentState = 8;
                    break;

                // Over USB the app lookup goes on to state 5, otherwise to the backup path at
                // state 2.
                case 8: // AppLookup
                    if (isUsbConnected) {
                        this.currentState = 5;
                        break;
                    }
                    this.currentState = 2;
                    break;

                case 9: // ServiceStart
                    this.currentState = 10;
                    break;

                // The notification state, like any unknown index, sets keepAlive without moving.
                case 10: // Notifications
                default:
                    state.keepAlive = true;
                    break;
            }

            // A lastReadStatus other than -1 overrides any choice above and returns the session to
            // pairing.
            if (state.lastReadStatus != -1) {
                this.currentState = 0;
            }

            states[this.currentState].stopTransport();
            log.info("State %d", this.currentState);
        }

        return result;
    }

    @Override
    public void onReceive(ByteBuffer buffer) {
        states[currentState].onReceive(buffer);
    }

    @Override
    public boolean isDone() {
        return states[currentState].isDone();
    }

    @Override
    public void reset() {
        states[currentState].reset();
    }

    @Override
    public long getTimeout() {
        return states[currentState].getTimeout();
    }
}
