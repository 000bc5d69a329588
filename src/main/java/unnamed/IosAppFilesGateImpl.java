package unnamed;

import android.content.Context;

/** App files migrate only when the iOS app files flag is on (off by default). */
public final class IosAppFilesGateImpl implements IosAppFilesGate {
    @Override
    public AppFiles createAppFiles(Context context) {
        return new AppFiles(context);
    }

    @Override
    public boolean shouldMigrateAppFiles(Context context) {
        // The context is not consulted; only the flag decides.
        return IosAppFilesD2dFlags.enableIosAppFilesD2d.get();
    }
}
