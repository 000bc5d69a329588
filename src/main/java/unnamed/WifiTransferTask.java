package unnamed;

import java.net.InetSocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The Wi-Fi link to an Android source: the connector finds the source, then the messages go over
 * a socket to it, framed as {@link WifiD2dTransport} frames them.
 */
public final class WifiTransferTask extends WifiD2dTransport {
    private final ThreadPoolExecutor executor;
    private final WirelessTransferLogger eventLog;
    private final WifiConnector connector;

    public WifiTransferTask(ProtocolParams protocol, ThreadPoolExecutor executor, Executor ioExecutor,
            WirelessTransferLogger eventLog, WifiConnector connector) {
        super(protocol, ioExecutor);
        this.executor = executor;
        this.eventLog = eventLog;
        this.connector = connector;
    }

    @Override
    protected InetSocketAddress findAddress() {
        // The connector blocks and returns null when no source is found. The transport then
        // reports a failed connection.
        return connector.connect();
    }
}
