package unnamed;

/** The stored flags of one config package, and the write of the account that read them. */
public final class FlagStore {
    public final String configPackage;
    private PendingFuture<?> accountWrite;

    public FlagStore(String configPackage) {
        this.configPackage = configPackage;
    }

    /**
     * Synchronized so the write is seen by later synchronized reads. A new future replaces the
     * earlier one.
     */
    public synchronized void attach(PendingFuture<?> future) {
        accountWrite = future;
    }
}
