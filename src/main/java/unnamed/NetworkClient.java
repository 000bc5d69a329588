package unnamed;

import android.content.Context;

import java.net.InetSocketAddress;

import standin.NearbyDiscovery;

/** Finds the source phone nearby, through the discovery of Google Play services. */
public final class NetworkClient {
    private static final TaggedLogger logger = new TagLogger("NetworkClient");
    private final Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    /** The address the source's transfer socket listens on, or null when no source is found. */
    public InetSocketAddress discoverSource() {
        InetSocketAddress address = NearbyDiscovery.discover(context);
        // A missing source is only logged, not thrown. Callers must handle the null return
        // themselves.
        if (address == null) {
            logger.warning("No source device found nearby");
        }
        return address;
    }
}
