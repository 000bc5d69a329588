package unnamed;

import java.util.HashMap;

/** A map of items: here, each node of a dependency graph to the list of nodes it depends on. */
public final class ItemMap<K, V> extends HashMap<K, V> {
}
