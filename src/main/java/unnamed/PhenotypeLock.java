package unnamed;

public final class PhenotypeLock {
    public final static Object LOCK = new Object();

    /**
     * Null until a real supplier is set (the empty marker is an absent optional, not a Lazy);
     * volatile makes a replacement visible across threads.
     */
    static volatile Lazy<Boolean> flagSupplier = null;
}
