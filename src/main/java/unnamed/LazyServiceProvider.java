package unnamed;

/** Makes its service on first use, from the provider it holds. */
public final class LazyServiceProvider implements Initializer {
    public final Provider<?> provider;

    /**
     * Only holds the provider; nothing is made at construction.
     */
    public LazyServiceProvider(Provider<?> provider) {
        this.provider = provider;
    }
}
