/*
 * A sentinel marks "no value yet", so a null result is cached too; once the value is stored, the
 * delegate is dropped.
 */
package unnamed;

/** Caches the first value of a provider; racing threads may each build one, and one is kept. */
public final class SingleCheck<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            Provider<T> source = provider;
            if (source == null) {
                // A cleared delegate means another thread stored its value first, because instance
                // is written before provider is cleared.
                local = instance;
            } else {
                local = source.get();
                instance = local;
                provider = null;
            }
        }
        return (T) local;
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        // Providers that already cache are returned unwrapped rather than being cached twice.
        if (delegate instanceof SingleCheck || delegate instanceof DoubleCheck) {
            return delegate;
        }
        if (delegate == null) {
            throw new NullPointerException();
        }
        return new SingleCheck<>(delegate);
    }
}
