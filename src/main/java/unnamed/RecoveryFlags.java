package unnamed;

/** Settings after a key recovery, read from the backup flags. */
public final class RecoveryFlags {
    /** Whether a task runs after a successful recovery before the screen finishes. */
    public static final Provider<Boolean> postRecoveryTaskEnabled =
            () -> BackupFlagsProvider.INSTANCE.get().isPostRecoveryActionEnabled();

    /**
     * There are no instances, and the flag is read again on each get.
     */
    private RecoveryFlags() {}
}
