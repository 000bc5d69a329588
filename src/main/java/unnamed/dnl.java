package unnamed;

/** A {@link Lazy} read through a(). */
public interface dnl<T> extends Lazy<T> {
    default T a() {
        // Delegates to get(), so a() and get() give the same value.
        return get();
    }
}
