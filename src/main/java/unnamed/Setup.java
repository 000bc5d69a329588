package unnamed;

import android.content.Context;

/** The setup partner's values; the same values as {@link SetupConfig}. */
final class Setup {
    private Setup() {
    }

    /**
     * Returns the same shared instance as SetupConfig.get, from a single provider query.
     */
    static SetupConfig forContext(Context context) {
        return SetupConfig.get(context);
    }
}
