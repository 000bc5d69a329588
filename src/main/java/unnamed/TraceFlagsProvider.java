package unnamed;

import android.content.Context;

/**
 * Settings of the trace metric, read for a Context. No flag of them is known, so the default config
 * answers.
 */
public final class TraceFlagsProvider implements Provider<TraceFlagsProvider> {
    public static final TraceFlagsProvider INSTANCE = new TraceFlagsProvider();

    private TraceFlagsProvider() {}

    @Override
    public TraceFlagsProvider get() {
        // The provider is its own product: every call returns the single instance.
        return this;
    }

    public PrimesConfig config(Context context) {
        // context is not read; every caller gets the same default config.
        return PrimesConfig.DEFAULT_INSTANCE;
    }
}
