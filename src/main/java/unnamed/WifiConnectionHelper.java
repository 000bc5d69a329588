package unnamed;

import java.net.InetSocketAddress;

/** Finds the Android source of a Wi-Fi transfer through the nearby discovery client. */
public final class WifiConnectionHelper implements SourceDevice {
    public static final TaggedLogger logger = new TagLogger("WifiConnectionHelper");
    private final NetworkClient client;

    public WifiConnectionHelper(NetworkClient client) {
        this.client = client;
    }

    @Override
    public InetSocketAddress findSource() {
        // May be null when no source is found. It is logged like any address and passed on
        // unchanged.
        InetSocketAddress address = client.discoverSource();
        logger.info("Source found at %s", address);
        return address;
    }
}
