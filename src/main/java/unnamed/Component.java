package unnamed;

/**
 * Provider of a present optional binding: either of the value of a provider
 * ({@link #presentOptional}) or of the provider itself ({@link #presentProviderOptional}).
 */
public final class Component<T> implements Provider<Optional<T>> {
    private final Provider<?> source;
    private final boolean ofProvider;

    private Component(Provider<?> source, boolean ofProvider) {
        // Null is refused here, so optional() never dereferences a missing source.
        if (source == null) {
            throw new NullPointerException();
        }
        this.source = source;
        this.ofProvider = ofProvider;
    }

    public static <T> Component<T> presentOptional(Provider<T> provider) {
        return new Component<>(provider, false);
    }

    public static <T> Component<Provider<T>> presentProviderOptional(Provider<T> provider) {
        return new Component<>(provider, true);
    }

    public Optional<T> optional() {
        // For a provider optional, the provider itself is wrapped unread; otherwise it is read
        // again on every call.
        return new PresentOptional<>((T) (ofProvider ? source : source.get()));
    }

    @Override
    public Optional<T> get() {
        return optional();
    }
}
