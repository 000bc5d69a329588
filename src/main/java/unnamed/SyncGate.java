/*
 * Four Context-based sync queries, plus default aliases that forward to them under the names the
 * graph's factories use. Implementers override only the four abstract methods.
 */
package unnamed;

import android.content.Context;

public interface SyncGate {
    SyncConfig getSyncConfig(Context context);

    PrimesConfig getSyncOptions(Context context);

    boolean isSyncAllowed(Context context);

    boolean isSyncEnabled(Context context);

    /** The names the factories of the graph read these settings under. */
    default boolean enabled(Context context) {
        return isSyncEnabled(context);
    }

    default SyncConfig config(Context context) {
        return getSyncConfig(context);
    }

    /**
     * policy forwards to getSyncOptions, not to getSyncConfig.
     */
    default PrimesConfig policy(Context context) {
        return getSyncOptions(context);
    }

    default boolean interval(Context context) {
        return isSyncAllowed(context);
    }
}
