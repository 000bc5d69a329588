package unnamed;

/**
 * A source of a value that is made when first asked for.
 */
public interface LazySupplier<T> {
    /**
     * The value is made on the first call, not when the supplier is built.
     */
    T get();
}
