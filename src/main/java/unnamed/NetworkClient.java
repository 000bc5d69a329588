package unnamed;

import android.content.Context;

import java.net.InetSocketAddress;

/**
 * Finds the source phone nearby. Discovery runs in Google Play services, which this device does
 * not have: no source is ever found.
 */
public final class NetworkClient {
    private static final TaggedLogger logger = new TagLogger("NetworkClient");
    private final Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    public InetSocketAddress discoverSource() {
        logger.warning("Nearby discovery not available; no source found");
        return null;
    }
}
