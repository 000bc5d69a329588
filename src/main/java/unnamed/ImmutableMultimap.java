package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A multimap fixed at creation from a map of keys to their value lists.
 */
public class ImmutableMultimap<K, V> implements Multimap<K, V> {
    private final ImmutableMap<K, ? extends Collection<V>> groups;

    public ImmutableMultimap(Map<K, ? extends Collection<V>> groups) {
        // Copied, so later changes to the given map do not show. Keys and value lists must be
        // non-null.
        this.groups = ImmutableMap.copyOf(groups);
    }

    @Override
    public Collection<V> get(K key) {
        Collection<V> values = groups.get(key);
        // A missing key gives an empty list, never null.
        return values == null ? ImmutableList.<V>of() : values;
    }

    @Override
    public String toString() {
        return groups.toString();
    }
}
