package unnamed;

import android.content.Context;

/**
 * Decides per Context whether app files migrate and builds them.
 */
public interface IosAppFilesGate {
    AppFiles createAppFiles(Context context);

    boolean shouldMigrateAppFiles(Context context);
}
