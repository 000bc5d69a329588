package unnamed;

/** Supplies a value on each get(). */
public interface ValueSupplier<T> {
    /**
     * Called on every read; nothing here keeps the result.
     */
    T get();
}
