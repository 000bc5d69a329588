package unnamed;

/** A two-key table: a value per row key and column key. */
public interface CacheTable<R, C, V> {
    /** Stores value at (row, column) and returns the value it replaced, or null. */
    V put(R row, C column, V value);
}
