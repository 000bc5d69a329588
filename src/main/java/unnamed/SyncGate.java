package unnamed;

import android.content.Context;

/**
 * Context-dependent sync settings and permission checks.
 */
public interface SyncGate {
    SyncConfig getSyncConfig(Context context);

    PrimesConfig getSyncOptions(Context context);

    boolean isSyncAllowed(Context context);

    boolean isSyncEnabled(Context context);
}
