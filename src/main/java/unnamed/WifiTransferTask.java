package unnamed;

import java.net.InetSocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The Wi-Fi link to an Android source: once the connector has found the source, the messages go
 * over a socket to it, framed as {@link WifiD2dTransport} frames them.
 */
public final class WifiTransferTask extends TransferHandle {
    private static final TaggedLogger logger = new TagLogger("WifiTransferTask");
    private final ThreadPoolExecutor executor;
    private final Executor ioExecutor;
    private final WirelessTransferLogger eventLog;
    private final WifiConnector connector;
    private volatile WifiD2dTransport link;
    private volatile boolean closed;

    public WifiTransferTask(ProtocolParams protocol, ThreadPoolExecutor executor, Executor ioExecutor,
            WirelessTransferLogger eventLog, WifiConnector connector) {
        super(protocol);
        this.executor = executor;
        this.ioExecutor = ioExecutor;
        this.eventLog = eventLog;
        this.connector = connector;
    }

    @Override
    public void open() {
        ioExecutor.execute(() -> {
            InetSocketAddress address = connector.connect();
            if (address == null || closed) {
                protocol.deliverConnectionResult(1);
                return;
            }
            WifiD2dTransport transport = new WifiD2dTransport(protocol, address.getHostString(), address.getPort());
            link = transport;
            transport.open();
        });
    }

    @Override
    public void send(byte[] message) {
        WifiD2dTransport transport = link;
        if (transport == null) {
            logger.warning("Not connected; message dropped");
            return;
        }
        transport.send(message);
    }

    @Override
    public void close() {
        closed = true;
        WifiD2dTransport transport = link;
        if (transport != null) {
            transport.close();
        }
    }
}
