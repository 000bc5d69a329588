package unnamed;

import java.util.Map;

/**
 * The immutable map under the name copyOf.
 */
public abstract class FrozenMap<K, V> extends ReadOnlyMap<K, V> {

    FrozenMap() {
    }

    /**
     * Passes map to make as it is, with no check of its own.
     */
    public static <K, V> FrozenMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return make(map);
    }
}
