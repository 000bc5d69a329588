package unnamed;

import android.content.Context;

/**
 * Logs the app-restore events of the app picker to Clearcut. Two counts of the restore travel
 * with each event's header (its patch and build fields).
 */
public final class AppRestoreEventLogger {
    private static final TagLogger LOG = new TagLogger("AppRestoreEventLogger");

    private final AndroidBackupClearcutLogger backupLogger;
    /**
     * patch and build are set by callers. Nothing in this class reads them.
     */
    public int patch;
    public int build;

    public AppRestoreEventLogger(Context context) {
        this.backupLogger = new AndroidBackupClearcutLogger(context, new AppDataHelper2(context));
    }

    /** Events are dropped while cloud restore event logging is off. */
    public void log(CloudRestoreEvent event, int eventCode) {
        // The flag is read on every call, so switching it takes effect without making a new
        // logger.
        if (!FeatureFlags.enableCloudRestoreEventLogger.get()) {
            LOG.info("Dropping app restore Clearcut log event because logging is disabled.");
            return;
        }
        backupLogger.logEvent(event, eventCode);
    }
}
