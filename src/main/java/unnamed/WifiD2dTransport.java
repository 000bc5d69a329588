package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executor;

/**
 * The Wi-Fi link to the other device: a socket on the shared network, to the address that
 * {@link #findAddress} finds. Each message goes as its length and its bytes; once both sides agree
 * in the handshake, a message also starts with the Wi-Fi D2D header, a marker and version that the
 * other side checks.
 */
public abstract class WifiD2dTransport extends TransferHandle {
    public static final TaggedLogger LOG = new TagLogger("WifiD2dTransport");
    private static final int HEADER_MAGIC = 0x44324457;
    private static final int HEADER_VERSION = 1;
    /**
     * Bounds only the connect. Later reads have no timeout and block until data arrives or the
     * socket is closed.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 30000;

    /** Settings of the message framing that the handshake decides. */
    public static final class HeaderSettings {
        /**
         * Volatile because the handshake sets it on another thread while the reader and send check
         * it.
         */
        public volatile boolean useWifiD2dHeader;
    }

    public final HeaderSettings headerSettings = new HeaderSettings();
    private final Executor ioExecutor;
    private volatile Socket socket;
    private DataOutputStream output;
    private volatile boolean closed;

    protected WifiD2dTransport(ProtocolParams protocol, Executor ioExecutor) {
        super(protocol);
        this.ioExecutor = ioExecutor;
    }

    /** Where the other device listens, or null when it cannot be found; blocks while looking. */
    protected abstract InetSocketAddress findAddress();

    @Override
    public void open() {
        // Connecting and reading run on the io executor, so open returns at once. One executor
        // thread stays busy for the whole link.
        ioExecutor.execute(this::connectAndRead);
    }

    private void connectAndRead() {
        InetSocketAddress address = findAddress();
        // A close that arrives during the lookup ends the attempt as a failed connection.
        if (address == null || closed) {
            protocol.deliverConnectionResult(1);
            return;
        }
        DataInputStream input;
        try {
            Socket connected = new Socket();
            connected.connect(address, CONNECT_TIMEOUT_MILLIS);
            // Published before the streams so that close() on another thread can shut the socket
            // and unblock a read.
            socket = connected;
            synchronized (this) {
                // Set under the same lock that send holds, so send sees either no stream or a
                // ready one.
                output = new DataOutputStream(connected.getOutputStream());
            }
            input = new DataInputStream(connected.getInputStream());
        } catch (IOException e) {
            LOG.warning("Unable to connect to %s: %s", address, e);
            protocol.deliverConnectionResult(1);
            return;
        }
        protocol.deliverConnectionResult(0);
        try {
            while (!closed) {
                // The setting is read once the next message begins: the handshake may turn the
                // header on while this thread waits.
                int length = input.readInt();
                if (headerSettings.useWifiD2dHeader) {
                    int version = input.readInt();
                    // With the header on, the first int is the marker, not the length. Example
                    // frame: marker, version 1, length 5, then 5 bytes.
                    if (length != HEADER_MAGIC || version != HEADER_VERSION) {
                        throw new IOException("Bad Wi-Fi D2D header");
                    }
                    length = input.readInt();
                }
                // A negative length cannot size the array, so it is treated as a broken stream.
                if (length < 0) {
                    throw new IOException("Bad message length " + length);
                }
                byte[] message = new byte[length];
                input.readFully(message);
                protocol.deliverMessage(message);
            }
        } catch (EOFException e) {
            // The link is still reported lost below, but not as an error.
            LOG.info("Other device closed the connection");
        } catch (IOException e) {
            // Failures caused by this side's own close are expected and not reported.
            if (!closed) {
                LOG.warning("Connection failed: %s", e);
                protocol.deliverError();
            }
        }
        // Only a link that this side did not close is lost; a close of its own is no disconnect.
        boolean lost = !closed;
        close();
        if (lost) {
            protocol.deliverDisconnected();
        }
    }

    @Override
    public synchronized void send(byte[] message) {
        // Messages sent before connecting or after close are dropped, not queued.
        if (output == null || closed) {
            LOG.warning("Not connected; message dropped");
            return;
        }
        try {
            // The whole frame is written in one synchronized call, so concurrent sends never
            // interleave frames.
            if (headerSettings.useWifiD2dHeader) {
                output.writeInt(HEADER_MAGIC);
                output.writeInt(HEADER_VERSION);
            }
            output.writeInt(message.length);
            output.write(message);
            output.flush();
        } catch (IOException e) {
            LOG.warning("Unable to send: %s", e);
            protocol.deliverError();
        }
    }

    @Override
    public void close() {
        // Set before the socket closes, so the reader's resulting failure counts as this side's
        // own close.
        closed = true;
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                LOG.debug("Close failed: %s", e);
            }
        }
    }
}
