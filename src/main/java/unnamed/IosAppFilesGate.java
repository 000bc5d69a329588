package unnamed;

import android.content.Context;

/**
 * Decides per Context whether app files migrate and builds them.
 */
public interface IosAppFilesGate {
    AppFiles createAppFiles(Context context);

    boolean shouldMigrateAppFiles(Context context);

    /** The names the factories of the graph read these under. */
    default boolean enabled(Context context) {
        return shouldMigrateAppFiles(context);
    }

    default AppFiles config(Context context) {
        return createAppFiles(context);
    }
}
