package unnamed;

/** Keeps recovered keys for the restore that needs them. */
public interface RecoveryKeyStore {
    /**
     * Keeps data under ownerId for the restore that needs it.
     */
    void save(long ownerId, RecoveryData data);
}
