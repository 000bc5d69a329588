/*
 * Wraps a LinkedHashMap in an unmodifiable view that keeps insertion order; null keys are answered
 * as absent without consulting the table.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The insertion-ordered table behind every immutable map; EMPTY is the empty map.
 */
public final class RegularImmutableMap<K, V> extends FrozenMap<K, V> {
    public static final RegularImmutableMap EMPTY = new RegularImmutableMap<>(new LinkedHashMap<>());

    private final Map<K, V> entries;

    RegularImmutableMap(LinkedHashMap<K, V> entries) {
        // unmodifiableMap gives a view, not a copy, so the caller must not change the passed map
        // afterwards.
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public V get(Object key) {
        return key == null ? null : entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return key != null && entries.containsKey(key);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
