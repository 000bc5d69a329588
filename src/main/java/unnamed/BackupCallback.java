package unnamed;

import java.util.Set;

/**
 * Metrics and progress of one iPhone migration, reported by the device session, the file copy and
 * every data flavor; the transfer metrics logger implements it. Several readers use their own name
 * for the same report: those names are default methods that lead to the one abstract method.
 */
public interface BackupCallback extends FlavorTransferListener, ProgressListener {
    /** Records the WhatsApp migration notifications that the iPhone relays. */
    IosVersionHelper versionHelper = new IosVersionHelper();

    void startFlavorTransfer(String flavor);

    void endFlavorTransfer(String flavor);

    void setTransferStatus(String flavor, int status);

    /** A flavor's data was moved: bytes is its size. */
    void recordItemTransfer(String flavor, long bytes);

    /** Files and bytes of a flavor still to move. */
    void updateFlavorLogs(String flavor, long fileCount, long totalSize);

    /** Message attachments: how many failed, and the paths seen. */
    void updateMessageAttachments(int attachmentErrors, Set<String> attachmentReport);

    /** A warning code for a flavor that goes on. */
    void reportWarning(String flavor, int warning);

    /** The copy step failed with a code. */
    void reportError(int error);

    void reportStatus(SessionReport report);

    void setAlbumCount(int count);

    /** What the backup's manifest database is opened with, or "" for an unencrypted backup. */
    String getSessionInfo();

    void setExpectedBytes(long bytes);

    void setTotalBytes(long bytes);

    void setFastPathEnabled(boolean enabled);

    void recordCopyTime(long elapsedMs);

    void recordRestoreCopyTime(long elapsedMs);

    void recordBackupWait(long elapsedMs);

    void recordRestoreWait(long elapsedMs);

    void onBackupCopied(long bytes);

    void onRestoreCopied(long bytes);

    void onBackupError();

    void onRestoreError();

    void setRequiredDone(boolean done);

    void onMigrateStart(long bytesReceived);

    void onTotalSizeKnown(long bytes);

    void onRestoreStart(long bytesReceived);

    /**
     * logEvent, reportError and recordError all lead to logTransferError. An implementer overrides
     * that method; overriding an alias changes only the callers that use that name.
     */
    default void logEvent(String flavor, int error, long duration) {
        logTransferError(flavor, error, duration);
    }

    /**
     * Not the same as reportError(int): this form takes a flavor and a duration.
     */
    default void reportError(String flavor, int error, long duration) {
        logTransferError(flavor, error, duration);
    }

    default void recordError(String flavor, int error, long duration) {
        logTransferError(flavor, error, duration);
    }

    /**
     * These five names all call recordItemTransfer, so calling two of them for the same item
     * reports it twice.
     */
    default void onItemRestored(String flavor, long bytes) {
        recordItemTransfer(flavor, bytes);
    }

    default void recordCompletion(String flavor, long bytes) {
        recordItemTransfer(flavor, bytes);
    }

    default void recordTransfer(String flavor, long bytes) {
        recordItemTransfer(flavor, bytes);
    }

    default void markRestored(String flavor, long bytes) {
        recordItemTransfer(flavor, bytes);
    }

    default void addRestoredSize(String flavor, long bytes) {
        recordItemTransfer(flavor, bytes);
    }

    /**
     * Opens and closes the same span as startFlavorTransfer and endFlavorTransfer.
     */
    default void startSubCategory(String flavor) {
        startFlavorTransfer(flavor);
    }

    default void endSubCategory(String flavor) {
        endFlavorTransfer(flavor);
    }

    /**
     * The int file count widens to long without loss.
     */
    default void setRestoreTotals(String flavor, int fileCount, long bytes) {
        updateFlavorLogs(flavor, fileCount, bytes);
    }

    /**
     * externalCount becomes the attachment error count.
     */
    default void recordSummary(int externalCount, Set<String> paths) {
        updateMessageAttachments(externalCount, paths);
    }
}
