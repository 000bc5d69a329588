package unnamed;

/** Helpers over providers. */
public final class Providers {
    private Providers() {}

    /** Makes the provider's value on first use and keeps it. */
    public static <T> LazyValue<T> store(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
