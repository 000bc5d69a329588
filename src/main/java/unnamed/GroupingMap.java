package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

/** Groups values under their key: each key maps to the collection of its values, in key order. */
public final class GroupingMap<K, V> extends LinkedHashMap<K, Collection<V>> {
}
