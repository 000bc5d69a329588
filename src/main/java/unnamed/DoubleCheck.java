/*
 * Wraps a provider so its first result is computed once under a lock and then handed to every
 * caller; provider() and lazy() build the wrapper and skip wrapping values that already cache.
 */
package unnamed;

/**
 * Caches the first value of a provider and returns it on every later call, also to racing threads;
 * a scoped binding thus has one instance.
 */
public final class DoubleCheck<T> implements Provider<T>, LazyValue<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    /**
     * A private sentinel rather than null marks "not yet computed", so a provider that returns
     * null is still cached.
     */
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again inside the lock, since another thread may have filled it between the
                // first check and taking the lock.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The provider is only read while instance is the sentinel, so it can be
                    // released once the value is stored.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<>(delegate);
    }

    public static <T> LazyValue<T> lazy(javax.inject.Provider<T> delegate) {
        if (delegate instanceof LazyValue) {
            return (LazyValue<T>) delegate;
        }
        if (delegate == null) {
            throw new NullPointerException();
        }
        return new DoubleCheck<>(delegate::get);
    }
}
