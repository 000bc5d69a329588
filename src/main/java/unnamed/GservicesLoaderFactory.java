package unnamed;

import android.content.Context;

import java.util.Map;

/** Builds the loader over the application context and the map of component keys. */
public final class GservicesLoaderFactory implements Factory<GservicesLoader> {
    private final Provider<Context> contextProvider;
    private final Provider<Map<ComponentKey, Provider<Void>>> mapProvider;

    /**
     * The map provider is raw and unchecked; it must yield Map<ComponentKey, Provider<Void>>.
     */
    public GservicesLoaderFactory(Provider<Context> contextProvider, Provider mapProvider) {
        this.contextProvider = contextProvider;
        this.mapProvider = mapProvider;
    }

    @Override
    public GservicesLoader get() {
        // Each call reads both providers again and builds a new loader.
        return new GservicesLoader(contextProvider.get(), mapProvider.get());
    }
}
