package unnamed;

import java.util.Collection;

/**
 * A map from keys to groups of values.
 */
public interface Multimap<K, V> {
    /** The values of key; an empty collection when there are none. */
    Collection<V> get(K key);
}
