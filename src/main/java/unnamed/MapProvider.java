/*
 * Hands out one fixed, unmodifiable map on every get(); EMPTY is the binding with no entries.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Provides an unmodifiable map binding of keys to providers. */
public final class MapProvider<K, V> implements Factory<Map<K, V>>, ServiceMapProvider {
    public static final MapProvider EMPTY = new MapProvider<>(Collections.emptyMap());
    private final Map<K, V> contributions;

    public MapProvider(Map<K, V> contributions) {
        // The copy shuts out the caller's later changes and keeps its iteration order.
        this.contributions = Collections.unmodifiableMap(new LinkedHashMap<>(contributions));
    }

    @Override
    public Map<K, V> get() {
        return contributions;
    }
}
