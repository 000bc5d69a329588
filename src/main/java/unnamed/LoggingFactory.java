package unnamed;

/** Factory of the app graph's logging bindings; kind selects what it makes (see {@link AppComponent}). */
public final class LoggingFactory implements Factory {
    private final int kind;
    private final Provider provider;

    public LoggingFactory(Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Every kind other than 0 gets the empty set; provider is used only for kind 0.
        if (kind == 0) {
            // Installs the bound log handlers on first use.
            return new LazyServiceProvider(provider);
        }
        // The clearcut handlers: none is bound.
        return EmptySets.INSTANCE;
    }
}
