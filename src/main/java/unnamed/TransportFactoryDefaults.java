package unnamed;

import kotlinx.coroutines.Dispatchers;

/** Supplies the coroutine context that the app's background scope is made over. */
public final class TransportFactoryDefaults implements StaticFactory<ScopeContext> {
    public static final TransportFactoryDefaults INSTANCE = new TransportFactoryDefaults();

    private TransportFactoryDefaults() {}

    @Override
    public ScopeContext get() {
        // Makes a new context on each call, over the shared default dispatcher.
        return new ScopeContext(Dispatchers.getDefault());
    }
}
