package unnamed;

import android.content.Context;

/** Metrics sync as configured: with no flag service it stays off with default options. */
public final class SyncGateImpl implements SyncGate {
    @Override
    public SyncConfig getSyncConfig(Context context) {
        // The context is not read; the answer is always the shared default, so sync is always off.
        return SyncConfig.DEFAULT;
    }

    @Override
    public PrimesConfig getSyncOptions(Context context) {
        return getSyncConfig(context).options;
    }

    @Override
    public boolean isSyncAllowed(Context context) {
        // Sync is allowed exactly when it is enabled; nothing else is checked.
        return isSyncEnabled(context);
    }

    @Override
    public boolean isSyncEnabled(Context context) {
        return getSyncConfig(context).enabled;
    }
}
