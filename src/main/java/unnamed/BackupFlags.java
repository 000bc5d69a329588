package unnamed;

/**
 * Read-only view of backup and restore settings.
 */
public interface BackupFlags {
    long getSkipCloudRestoreCrashesThreshold();

    boolean isSkipCloudRestoreIfCrashed();

    boolean shouldSetSecondaryKeyVersion();
}
