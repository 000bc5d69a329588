package unnamed;

import android.content.Context;

/**
 * Settings of the storage metric, read for a Context. No flag of them is known, so the default config
 * answers.
 */
public final class StorageFlagsProvider implements Provider<StorageFlagsProvider> {
    public static final StorageFlagsProvider INSTANCE = new StorageFlagsProvider();

    private StorageFlagsProvider() {}

    @Override
    public StorageFlagsProvider get() {
        // There is one instance, and get always returns it.
        return this;
    }

    public PrimesConfig config(Context context) {
        // The context is not read, so every caller gets the same default config.
        return PrimesConfig.DEFAULT_INSTANCE;
    }
}
