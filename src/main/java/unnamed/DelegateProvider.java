package unnamed;

/**
 * A provider whose source is set after it is made, so that bindings that need each other can be
 * wired; get() before the source is set fails.
 */
public final class DelegateProvider<T> implements Factory<T> {
    public Provider<T> delegate;

    @Override
    public T get() {
        // The delegate is a public field assigned after construction; until then every get fails.
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
