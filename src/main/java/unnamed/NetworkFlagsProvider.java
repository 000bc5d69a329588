package unnamed;

import android.content.Context;

/**
 * Settings of the network metric, read for a Context. No flag of them is known, so the default config
 * answers.
 */
public final class NetworkFlagsProvider implements Provider<NetworkFlagsProvider> {
    public static final NetworkFlagsProvider INSTANCE = new NetworkFlagsProvider();

    private NetworkFlagsProvider() {}

    @Override
    public NetworkFlagsProvider get() {
        // The single instance provides itself.
        return this;
    }

    public PrimesConfig config(Context context) {
        // Every context gets the same default config.
        return PrimesConfig.DEFAULT_INSTANCE;
    }
}
