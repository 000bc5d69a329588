package unnamed;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Asks the app store's peer-to-peer restore service for this device's token. The service is part
 * of the app store, which this device does not have: it is never ready and every request fails.
 */
public final class TransportHelper {
    private static final TaggedLogger LOG = new TagLogger("P2pRestoreServiceHelper");

    private final ThreadPoolExecutor executor;

    private TransportHelper(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public static TransportHelper create(Context context, ThreadPoolExecutor executor) {
        return new TransportHelper(executor);
    }

    public final boolean isReady() {
        return false;
    }

    public final void fetchResult(P2pTokenCallback callback) {
        LOG.warning("Peer-to-peer restore service not available");
        executor.execute(callback::onFailure);
    }

    public final void release() {}
}
