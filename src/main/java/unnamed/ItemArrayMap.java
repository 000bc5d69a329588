package unnamed;

import java.util.LinkedHashMap;

/** A map of items that keeps the order in which keys were put. */
public final class ItemArrayMap<K, V> extends LinkedHashMap<K, V> {
}
