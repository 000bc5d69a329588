/*
 * Builds unmodifiable maps that keep insertion order, from pairs, from another map or from a
 * builder. Every path copies into a LinkedHashMap wrapped in a RegularImmutableMap, and
 * Checks.checkNotNull rejects null keys and values. All empty results share
 * RegularImmutableMap.EMPTY, and an existing RegularImmutableMap is returned as is rather than
 * copied. Duplicate keys make ofPairs and build fail; make never meets them, because its source is
 * already a map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map fixed at creation: it keeps its entries in the order given and refuses every change.
 * dpm, ReadOnlyMap, FrozenMap and RegularImmutableMap are names of the same family; every instance is a RegularImmutableMap.
 */
public abstract class ImmutableMap<K, V> extends AbstractMap<K, V> {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ImmutableMap() {
    }

    /**
     * Returns a RegularImmutableMap unchanged; any other map is copied, so later changes to the
     * source don't show, and the copy fails on the first null key or value.
     */
    static <K, V> RegularImmutableMap<K, V> make(Map<? extends K, ? extends V> map) {
        if (map instanceof RegularImmutableMap) {
            return (RegularImmutableMap<K, V>) map;
        }
        if (map.isEmpty()) {
            return RegularImmutableMap.EMPTY;
        }
        LinkedHashMap<K, V> copy = new LinkedHashMap<>();
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            copy.put(Checks.checkNotNull(entry.getKey()), Checks.checkNotNull(entry.getValue()));
        }
        return new RegularImmutableMap<>(copy);
    }

    /**
     * Reads its arguments as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value. For example, ofPairs("a", 1, "a", 2)
     * puts "a" twice, the second put returns 1, and the call throws.
     */
    static <K, V> RegularImmutableMap<K, V> ofPairs(Object... keysAndValues) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            K key = (K) Checks.checkNotNull(keysAndValues[i]);
            if (map.put(key, (V) Checks.checkNotNull(keysAndValues[i + 1])) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return map.isEmpty() ? RegularImmutableMap.EMPTY : new RegularImmutableMap<>(map);
    }

    public static <K, V> ImmutableMap<K, V> of() {
        return RegularImmutableMap.EMPTY;
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1) {
        return ofPairs(k1, v1);
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2) {
        return ofPairs(k1, v1, k2, v2);
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
        return ofPairs(k1, v1, k2, v2, k3, v3);
    }

    public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4) {
        return ofPairs(k1, v1, k2, v2, k3, v3, k4, v4);
    }

    public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return make(map);
    }

    /**
     * A new builder. It is handed out raw, so a chain of puts may end in an assignment to a map
     * of any key and value types.
     */
    public static ImmutableMapBuilder builder() {
        return new ImmutableMapBuilder<>();
    }

    /** Short name of builder(). */
    public static ImmutableMapBuilder c() {
        return new ImmutableMapBuilder<>();
    }

    /** Collects entries in order; a key given twice makes build() fail. */
    public static class Builder<K, V> {
        final LinkedHashMap<K, V> entries;

        public Builder() {
            entries = new LinkedHashMap<>();
        }

        /**
         * The initial capacity is twice the expected count, and at least 4: an expectedSize of 10
         * gives 20.
         */
        Builder(int expectedSize) {
            entries = new LinkedHashMap<>(Math.max(4, expectedSize * 2));
        }

        /**
         * The flag is kept instead of throwing at once, so put can still be chained; the later
         * value replaces the earlier one until build reports the clash.
         */
        private boolean duplicate;

        public Builder<K, V> put(K key, V value) {
            if (entries.put(Checks.checkNotNull(key), Checks.checkNotNull(value)) != null) {
                duplicate = true;
            }
            return this;
        }

        public Builder<K, V> putAll(Map<? extends K, ? extends V> map) {
            for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public ImmutableMap<K, V> build() {
            if (duplicate) {
                throw new IllegalArgumentException("Multiple entries with same key");
            }
            // The entries are copied, so puts made after build don't change the built map.
            return entries.isEmpty() ? RegularImmutableMap.EMPTY : new RegularImmutableMap<>(new LinkedHashMap<>(entries));
        }
    }
}
