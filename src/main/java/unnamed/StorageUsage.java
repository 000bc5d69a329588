package unnamed;

/** Bytes that one package keeps in a backup, in its two storage kinds. */
public final class StorageUsage {
    public final String packageName;
    /**
     * The counts are ints, so each kind holds at most Integer.MAX_VALUE bytes.
     */
    public final int firstBytes;
    public final int secondBytes;

    public StorageUsage(String packageName, int firstBytes, int secondBytes) {
        this.packageName = packageName;
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }
}
