package unnamed;

/**
 * Read-only view of backup and restore settings.
 */
public interface BackupFlags {
    long getSkipCloudRestoreCrashesThreshold();

    boolean isSkipCloudRestoreIfCrashed();

    boolean shouldSetSecondaryKeyVersion();

    /** Whether a recovered device's secondary key version is set after its key recovery. */
    boolean isPostRecoveryActionEnabled();
}
