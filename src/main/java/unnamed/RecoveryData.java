package unnamed;

/** Key material recovered for a backup, with the version of the key. */
public final class RecoveryData {
    public final byte[] keyBytes;
    public final String keyVersion;

    public RecoveryData(byte[] keyBytes, String keyVersion) {
        // The key array is stored as given, not copied.
        this.keyBytes = keyBytes;
        this.keyVersion = keyVersion;
    }
}
