package unnamed;

public final class PhenotypeLock {
    public final static Object LOCK = new Object();

    /**
     * Starts as the shared empty marker until a real supplier is set; volatile makes a replacement
     * visible across threads.
     */
    static volatile Lazy<Boolean> flagSupplier = (Lazy<Boolean>) (Lazy) EmptyMarker.INSTANCE;
}
