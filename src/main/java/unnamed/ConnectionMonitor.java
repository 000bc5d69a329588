package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The base of the transfer loggers: the migration's status message being built, the session
 * summaries and events, and the counters that the controller, the protocols and the iPhone
 * restore report to.
 */
public abstract class ConnectionMonitor implements BackupCallback {
    public static final TaggedLogger LOG = new TagLogger("MigrateLogger");
    public static final TaggedLogger logger = LOG;
    /** Status code that marks a status not yet set. */
    private static final int STATUS_UNSET = -10;

    protected final Context context;
    /** The migration's status message (ClientMetrics). */
    public final ProtoBuilder statusBuilder;
    /** The summary of the current session (ClientDetail). */
    public final ProtoBuilder summaryBuilder;
    public final List<ClientDetail> summaries;
    public final ArrayList<ClientEvent> clientEvents;
    /** Per data flavor: its transfer stats, and stats segments not yet merged into them. */
    public final Map<String, PlaybackStats> flavorStats;
    public final Map<String, List<SearchResult>> pendingEntries;
    public final EventUploader uploader;
    public final AppDataHelper2 clearcutFactory;
    public long startElapsed;
    public long protocolStartTime;
    public boolean loggingEnabled;
    /** The flow being logged: 2 iOS, 4 Android. */
    public int mode;
    private int errorCode;
    private int errorCount;
    private int logCount;
    private int outcome;
    private int sourceGmsVersion;
    private String sourceDeviceName;
    private final List<Integer> recordedCodes = new ArrayList<>();
    /** Sizes and times of the iPhone backup and restore. */
    private long expectedBytes;
    private long totalBytes;
    private long copiedBackupBytes;
    private long copiedRestoreBytes;
    private long backupCopyMillis;
    private long restoreCopyMillis;
    private long backupWaitMillis;
    private long restoreWaitMillis;
    private int backupErrors;
    private int restoreErrors;
    private int albumCount;
    private boolean fastPath;
    private boolean requiredDone;
    private final Random sampler = new Random();

    protected ConnectionMonitor(Context context, TextHelper textHelper, byte[] unused, byte[] unused2) {
        this.context = context;
        // The status starts at STATUS_UNSET, so a migration that never set a status can be told
        // apart from any real code.
        this.statusBuilder = ClientMetrics.DEFAULT_INSTANCE.newBuilder();
        ((ClientMetrics) statusBuilder.target).statusCode = STATUS_UNSET;
        this.summaryBuilder = ClientDetail.DEFAULT_INSTANCE.newBuilder();
        this.summaries = new ArrayList<>();
        this.clientEvents = new ArrayList<>();
        this.flavorStats = new HashMap<>();
        this.pendingEntries = new HashMap<>();
        this.uploader = new EventUploader(context);
        this.clearcutFactory = new AppDataHelper2(context);
        // Elapsed time since boot, so changes to the wall clock during the transfer do not skew
        // durations.
        this.startElapsed = SystemClock.elapsedRealtime();
    }

    /** A logger that goes on from another one: the summaries and events so far carry over. */
    protected ConnectionMonitor(Context context, ConnectionMonitor other, TextHelper textHelper,
            byte[] unused, byte[] unused2) {
        this.context = context;
        // The builders, lists, maps, uploader and factory are shared rather than copied, so both
        // loggers write to the same objects.
        this.statusBuilder = other.statusBuilder;
        this.summaryBuilder = other.summaryBuilder;
        this.summaries = other.summaries;
        this.clientEvents = other.clientEvents;
        this.flavorStats = other.flavorStats;
        this.pendingEntries = other.pendingEntries;
        this.uploader = other.uploader;
        this.clearcutFactory = other.clearcutFactory;
        this.startElapsed = other.startElapsed;
        this.protocolStartTime = other.protocolStartTime;
        this.loggingEnabled = other.loggingEnabled;
        // Counters, error codes, recorded codes and backup sizes and times are not carried over;
        // in this logger they start again from zero.
        this.mode = other.mode;
    }

    private ClientMetrics status() {
        // After a build the target has to be made writable before a change; clearing built keeps
        // this to once per build.
        if (statusBuilder.built) {
            statusBuilder.ensureMutable();
            statusBuilder.built = false;
        }
        return (ClientMetrics) statusBuilder.target;
    }

    public final synchronized void setStatusCode(int code) {
        ClientMetrics metrics = status();
        // Bit 1 of flags is set along with the code and stays set across later codes.
        metrics.flags |= 1;
        metrics.statusCode = code;
        logCount++;
    }

    public final synchronized void setErrorCode(int code) {
        // Only the last code is kept, while errorCount counts every call.
        errorCode = code;
        errorCount++;
        logCount++;
    }

    public final synchronized int getErrorCount() {
        return errorCount;
    }

    /** How many status and error reports were made. */
    public final synchronized int getLogCount() {
        // setStatusCode, setErrorCode and record all count here; e.g. one status, one error and
        // two events give 4.
        return logCount;
    }

    /** Records an event code of the flow. */
    public final synchronized void record(int code) {
        recordedCodes.add(code);
        logCount++;
    }

    public final void recordCode(int code) {
        record(code);
    }

    public final void logEvent(int code) {
        record(code);
    }

    /** Logs how many items of a flavor the source has, and their value. */
    public final void logItemCount(String flavor, int count, long value) {
        // Only logged; counts and values are neither stored nor added to the status message.
        LOG.info("Flavor %s: %d items (%d)", flavor, count, value);
    }

    /** Records a named count of the source, with its value (the bound service's app info). */
    public final void recordNamed(String name, int count, long value) {
        logItemCount(name, count, value);
    }

    // The transfer's reports under the names their callers use.
    public final void recordApkStats(String flavor, int count, long value) {
        logItemCount(flavor, count, value);
    }

    public final void recordFlavorStats(String flavor, int count, long value) {
        logItemCount(flavor, count, value);
    }

    /** The transfer stopped with a code. */
    public final void recordFailure(int error) {
        // Goes through reportError, so it counts both as an error and as a log.
        reportError(error);
    }

    public final void reportFailure(String flavor, int durationMillis, int error) {
        // The last two arguments swap places: the duration goes last in logTransferError.
        logTransferError(flavor, error, durationMillis);
    }

    public final void reportSuccess(String flavor) {
        setTransferStatus(flavor, 0);
    }

    /** The flavors that the source offers. */
    public abstract void logAvailableFlavors(BackupEntryList entryList);

    /** The flavors chosen for the transfer. */
    public abstract void selectFlavors(BackupEntryList entryList);

    public final void startTransfer(BackupEntryList summary) {
        // The subclass decides what is logged.
        logAvailableFlavors(summary);
    }

    public final void recordSummary(BackupEntryList summary) {
        selectFlavors(summary);
    }

    public final synchronized void setOutcome(int outcome) {
        this.outcome = outcome;
    }

    public final synchronized void setSourceGmsVersion(int version) {
        this.sourceGmsVersion = version;
    }

    public final synchronized void setSourceDeviceName(String name) {
        this.sourceDeviceName = name;
    }

    /** Logs this device's details at the start of a session. */
    public final void logDeviceStats() {
        LOG.info("Target device: %s %s, Android %s", android.os.Build.MANUFACTURER, android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE);
    }

    /** Reports a state of the connection to the other device with its detail. */
    public final void reportState(int state, long detail) {
        LOG.debug("Connection state %d (%d)", state, detail);
        // Each state also counts as a recorded event and as a log.
        record(state);
    }

    public final void reportStatus(int status, int detail) {
        // The int detail widens to long, so its value passes unchanged.
        reportState(status, detail);
    }

    /** Reports a step of the progress. */
    public final void update(int step) {
        record(step);
    }

    /** Moves the events recorded so far into the status message's events. */
    public final synchronized void flushPending() {
        LOG.debug("Flushing %d recorded codes", recordedCodes.size());
        // Only the count is logged and the codes are then dropped, so the next flush starts from
        // empty.
        recordedCodes.clear();
    }

    /** A random sample in [0, 100), for metrics that are logged for part of the transfers only. */
    protected final int sampleValue() {
        // nextInt(100) gives 0 to 99; e.g. logging only below 10 samples about one transfer in
        // ten.
        return sampler.nextInt(100);
    }

    // The iPhone restore's reports.

    @Override
    public void onSizeChanged(int item, long size) {
        LOG.verbose("Size of item %d is now %d", item, size);
    }

    @Override
    public final void reportWarning(String flavor, int warning) {
        LOG.warning("Flavor %s: warning %d", flavor, warning);
        // Each warning also counts as a recorded event and as a log.
        record(warning);
    }

    @Override
    public final void reportError(int error) {
        // Adds to errorCount and logCount; the last error code wins.
        setErrorCode(error);
    }

    @Override
    public final synchronized void setAlbumCount(int count) {
        albumCount = count;
    }

    /** The backup is read without a password unless the restore set one. */
    @Override
    public String getSessionInfo() {
        return "";
    }

    @Override
    public final synchronized void setExpectedBytes(long bytes) {
        expectedBytes = bytes;
    }

    @Override
    public final synchronized void setTotalBytes(long bytes) {
        totalBytes = bytes;
    }

    @Override
    public final synchronized void setFastPathEnabled(boolean enabled) {
        fastPath = enabled;
    }

    @Override
    public final synchronized void recordCopyTime(long elapsedMs) {
        // This and the other times and byte counts below add up over calls, and nothing in this
        // class resets them.
        backupCopyMillis += elapsedMs;
    }

    @Override
    public final synchronized void recordRestoreCopyTime(long elapsedMs) {
        restoreCopyMillis += elapsedMs;
    }

    @Override
    public final synchronized void recordBackupWait(long elapsedMs) {
        backupWaitMillis += elapsedMs;
    }

    @Override
    public final synchronized void recordRestoreWait(long elapsedMs) {
        restoreWaitMillis += elapsedMs;
    }

    @Override
    public final synchronized void onBackupCopied(long bytes) {
        copiedBackupBytes += bytes;
    }

    @Override
    public final synchronized void onRestoreCopied(long bytes) {
        copiedRestoreBytes += bytes;
    }

    @Override
    public final synchronized void onBackupError() {
        // Counts each call; the error itself is not recorded.
        backupErrors++;
    }

    @Override
    public final synchronized void onRestoreError() {
        restoreErrors++;
    }

    @Override
    public final synchronized void setRequiredDone(boolean done) {
        requiredDone = done;
    }

    @Override
    public final void onMigrateStart(long bytesReceived) {
        // Only logged; the received bytes are not kept.
        LOG.info("Migration started, %d bytes received", bytesReceived);
    }

    @Override
    public final synchronized void onTotalSizeKnown(long bytes) {
        // Writes the same field as setTotalBytes, so whichever call comes last wins.
        totalBytes = bytes;
    }

    @Override
    public final void onRestoreStart(long bytesReceived) {
        LOG.info("Restore started, %d bytes received", bytesReceived);
    }
}
