package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A {@link CacheTable} over a given row map; each new row is a LinkedHashMap. */
public final class LinkedCacheTable<R, C, V> extends CacheTableBase<R, C, V> {
    private final Map<R, Map<C, V>> rows;

    public LinkedCacheTable(Map<R, Map<C, V>> rows) {
        this.rows = rows;
    }

    @Override
    public Map<R, Map<C, V>> backingMap() {
        return rows;
    }

    @Override
    public V put(R row, C column, V value) {
        // A row map is made on the first put to that row and keeps its columns in insertion order.
        Map<C, V> columns = rows.get(row);
        if (columns == null) {
            columns = new LinkedHashMap<>();
            rows.put(row, columns);
        }
        // Returns the value this cell held before, or null.
        return columns.put(column, value);
    }
}
