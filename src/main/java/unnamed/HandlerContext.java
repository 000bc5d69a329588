package unnamed;

/**
 * What a corruption handler is given besides the error: the store whose data was corrupt.
 */
public final class HandlerContext {
    public final FileDataStore<?> store;

    /**
     * The store the corrupt data came from; the wildcard lets a store of any value type fit.
     */
    public HandlerContext(FileDataStore<?> store) {
        this.store = store;
    }
}
