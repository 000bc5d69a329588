package unnamed;

import java.util.LinkedHashMap;

/** Items kept by key, oldest first. */
public final class ItemCache<K, V> extends LinkedHashMap<K, V> {
}
