package unnamed;

import android.content.SharedPreferences;

/** Supplies where the metric code keeps its state: the app's shared preferences. */
public final class PersistentStorageFactory implements Factory<SharedPreferences> {
    private final Provider<SharedPreferences> preferences;

    /**
     * Only the preferences provider is kept.
     */
    public PersistentStorageFactory(Provider context, Provider<SharedPreferences> preferences) {
        this.preferences = preferences;
    }

    @Override
    public SharedPreferences get() {
        // The provider is asked again on every call. Whether it returns the same instance is up to
        // the provider.
        return preferences.get();
    }
}
