package unnamed;

import android.content.Context;

import java.net.InetSocketAddress;
import java.util.concurrent.ThreadPoolExecutor;

/** Finds where the Android source listens, and records the attempt in the transfer's log. */
public final class WifiConnector {
    private static final TaggedLogger logger = new TagLogger("WifiConnector");
    private final Context context;
    private final ThreadPoolExecutor executor;
    private final SourceDevice sourceDevice;
    private final WirelessTransferLogger eventLog;

    public WifiConnector(Context context, ThreadPoolExecutor executor, SourceDevice sourceDevice,
            WirelessTransferLogger eventLog) {
        this.context = context;
        this.executor = executor;
        this.sourceDevice = sourceDevice;
        this.eventLog = eventLog;
    }

    /** The source's address, or null when it cannot be found; blocks while looking. */
    public InetSocketAddress connect() {
        // Blocks for as long as the source lookup takes, so call it off the main thread.
        InetSocketAddress address = sourceDevice.findSource();
        if (address == null) {
            // A missing source is only logged. The null goes back for the caller to handle.
            logger.warning("No source device to connect to");
        }
        return address;
    }
}
