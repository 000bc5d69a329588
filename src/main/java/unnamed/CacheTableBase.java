package unnamed;

import java.util.Map;

/** A {@link CacheTable} kept as a map from row key to a map of that row's columns. */
public abstract class CacheTableBase<R, C, V> implements CacheTable<R, C, V> {
    /** Row key to the row's column map; changes write through. */
    public abstract Map<R, Map<C, V>> backingMap();
}
