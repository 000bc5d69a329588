package unnamed;

import java.util.HashSet;
import java.util.Map;

/**
 * Collection helpers: hash sizing, a map lookup that never throws, new sets.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A hash table capacity that holds expectedSize entries without growing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            if (expectedSize < 0) {
                throw new IllegalArgumentException("expectedSize cannot be negative but was: " + expectedSize);
            }
            // Below 3 one spare slot is enough: 2 gives 3.
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Keeps entries under the 0.75 load factor: 12 gives 12 / 0.75 + 1 = 17.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** map.get(key), or null when the map cannot hold such a key. */
    public static <V> V safeGet(Map<?, V> map, Object key) {
        Checks.checkNotNull(map);
        try {
            return map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    public static <E> HashSet<E> newHashSet() {
        return new HashSet<>();
    }
}
