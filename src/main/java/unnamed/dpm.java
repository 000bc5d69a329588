package unnamed;

import java.util.Map;

/**
 * The immutable map under its short names: d is copyOf.
 */
public abstract class dpm<K, V> extends ImmutableMap<K, V> {

    dpm() {
    }

    public static <K, V> dpm<K, V> d(Map<? extends K, ? extends V> map) {
        // The result is an immutable map of map's entries.
        return make(map);
    }
}
