package unnamed;

/**
 * The immutable map as a read-only view type.
 */
public abstract class ReadOnlyMap<K, V> extends dpm<K, V> {

    /**
     * The constructor is package-private, so only classes in this package can extend this class.
     */
    ReadOnlyMap() {
    }
}
