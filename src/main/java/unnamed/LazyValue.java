package unnamed;

/** A {@link Lazy} that can also be read through getValue(). */
public interface LazyValue<T> extends dnl<T> {
    /**
     * Another name for get(); both return the same value.
     */
    default T getValue() {
        return get();
    }
}
