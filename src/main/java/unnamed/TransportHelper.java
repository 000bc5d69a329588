package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Asks the app store's peer-to-peer restore service for this device's token. The service is part
 * of the app store, which is not rebuilt: this stands in for it. It is ready when the store's
 * package is on the device, and answers with a token naming this device (its Android id).
 */
public final class TransportHelper {
    private static final TaggedLogger LOG = new TagLogger("P2pRestoreServiceHelper");
    private static final String STORE_PACKAGE = "com.android.vending";

    private final Context context;
    private final ThreadPoolExecutor executor;

    private TransportHelper(Context context, ThreadPoolExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    public static TransportHelper create(Context context, ThreadPoolExecutor executor) {
        return new TransportHelper(context, executor);
    }

    public final boolean isReady() {
        try {
            // Only the package's presence is checked, and flags 0 asks for no extra info. A
            // missing package throws, which means not ready.
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void fetchResult(P2pTokenCallback callback) {
        if (!isReady()) {
            LOG.warning("Peer-to-peer restore service not available");
            // Failure is also delivered through the executor, so the callback never runs on the
            // caller's thread.
            executor.execute(callback::onFailure);
            return;
        }
        // If the id is null, String.valueOf turns it into the text "null", and that text is what
        // gets encoded.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Bundle result = new Bundle();
        result.putByteArray("P2P_DEVICE_TOKEN", String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8));
        executor.execute(() -> callback.onSuccess(result));
    }

    /**
     * Holds nothing that needs freeing.
     */
    public final void release() {}
}
