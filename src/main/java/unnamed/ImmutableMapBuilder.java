package unnamed;

import java.util.Map;

/**
 * Builder of an immutable map (what ImmutableMap.builder() gives). A device-backup reader also
 * keeps the type and payload of the message it is handling in messageType and payload.
 */
public class ImmutableMapBuilder<K, V> extends ImmutableMap.Builder<K, V> {
    public int messageType;
    public Object payload;

    public ImmutableMapBuilder() {
    }

    /**
     * The expected size only sets the initial capacity.
     */
    public ImmutableMapBuilder(int expectedSize) {
        super(expectedSize);
    }

    /** Starts with no message: the three arguments are the unused parts of an empty message. */
    public ImmutableMapBuilder(Object unused1, Object unused2, Object unused3) {
    }

    /**
     * Narrows the return type so chains stay on this builder.
     */
    @Override
    public ImmutableMapBuilder<K, V> put(K key, V value) {
        super.put(key, value);
        return this;
    }

    /** Short name of build(). */
    public ImmutableMap<K, V> a() {
        return build();
    }

    @Override
    public ImmutableMapBuilder<K, V> putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        return this;
    }
}
