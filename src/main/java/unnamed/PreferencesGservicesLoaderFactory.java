package unnamed;

import android.content.Context;

/** Supplies the loader of the storage metric's settings, over the app's shared preferences. */
public final class PreferencesGservicesLoaderFactory implements Factory<GservicesLoader> {
    private final Provider<Context> context;
    private final Provider preferences;

    public PreferencesGservicesLoaderFactory(Provider<Context> context, Provider clock, Provider preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public GservicesLoader get() {
        // The context is read on each get, while the preferences provider is passed on as it is.
        return new GservicesLoader(context.get(), preferences);
    }
}
