package unnamed;

/** Providers of scoped bindings. */
public final class ScopedProviders {
    private ScopedProviders() {}

    /** The provider's first value, kept for every later call. */
    public static <T> Provider<T> cache(Provider<T> provider) {
        // Thread-safe: concurrent first calls still get the wrapped provider called only once.
        return DoubleCheck.provider(provider);
    }
}
