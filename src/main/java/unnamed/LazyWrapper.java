package unnamed;

/** Turns a provider into a {@link LazyValue} that builds its value once. */
public final class LazyWrapper {
    private LazyWrapper() {}

    public static <T> LazyValue<T> wrap(javax.inject.Provider<T> provider) {
        // DoubleCheck calls the provider at most once, even when several threads ask.
        return DoubleCheck.lazy(provider);
    }
}
