package unnamed;

/**
 * The array map of {@link CompactMap} under its short name.
 */
public final class mu<K, V> extends CompactMap<K, V> {

    public mu() {
    }

    public mu(int capacity) {
        // capacity is handed to CompactMap as its starting size.
        super(capacity);
    }
}
