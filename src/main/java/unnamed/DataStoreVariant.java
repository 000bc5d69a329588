package unnamed;

/**
 * A data store as a store variant makes it: it can also read its current value.
 */
public interface DataStoreVariant<T> extends DataStore<T> {
    /**
     * The returned read is typed by the store's value type.
     */
    ead<T> read();
}
