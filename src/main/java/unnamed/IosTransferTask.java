package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The Wi-Fi link to the iPhone: the iPhone joins this device's hotspot and connects to the backup
 * server socket here. Each message goes as its length and its bytes.
 */
public final class IosTransferTask extends TransferHandle {
    private static final TaggedLogger LOG = new TagLogger("IosTransferTask");

    /** The session's metrics. */
    public final BackupCallback metrics;
    private final Executor ioExecutor;
    private volatile ServerSocket server;
    private volatile Socket socket;
    private DataOutputStream output;
    private volatile boolean closed;

    /** The messages go to the protocol, which runs them on its own executor. */
    public IosTransferTask(ProtocolParams protocol, ThreadPoolExecutor executor,
            BackupCallback metrics, Executor ioExecutor) {
        super(protocol);
        this.metrics = metrics;
        this.ioExecutor = ioExecutor;
    }

    /** Waits for the iPhone to connect, then reads its messages until the link closes. */
    @Override
    public void open() {
        // Accept and the reads block, so they run on the I/O executor rather than the caller's
        // thread.
        ioExecutor.execute(this::acceptAndRead);
    }

    private void acceptAndRead() {
        DataInputStream input;
        try {
            ServerSocket listening = new ServerSocket((int) IosWifiD2dFlagsProvider.getBackupServerSocketPort());
            server = listening;
            Socket connected = listening.accept();
            // One iPhone per link: after a lost connection the session opens a new link.
            listening.close();
            socket = connected;
            synchronized (this) {
                // The stream is set under the lock send() holds, so send sees either no stream or
                // a whole one.
                output = new DataOutputStream(connected.getOutputStream());
            }
            input = new DataInputStream(connected.getInputStream());
        } catch (IOException e) {
            LOG.warning("iPhone did not connect: %s", e);
            // 1 tells the protocol that no connection was made. The 0 below tells it the iPhone is
            // connected.
            protocol.deliverConnectionResult(1);
            return;
        }
        protocol.deliverConnectionResult(0);
        try {
            while (!closed) {
                // Each message is a four-byte big-endian length followed by its bytes. A 3-byte
                // message goes as 00 00 00 03 and then the 3 bytes.
                int length = input.readInt();
                if (length < 0) {
                    throw new IOException("Bad message length " + length);
                }
                byte[] message = new byte[length];
                input.readFully(message);
                protocol.deliverMessage(message);
            }
        } catch (EOFException e) {
            LOG.info("iPhone closed the connection");
        } catch (IOException e) {
            // After close() the read fails by design, so only a failure on an open link is
            // reported as an error.
            if (!closed) {
                LOG.warning("Connection failed: %s", e);
                protocol.deliverError();
            }
        }
        close();
        protocol.deliverDisconnected();
    }

    @Override
    public synchronized void send(byte[] message) {
        if (output == null || closed) {
            LOG.warning("Not connected; message dropped");
            return;
        }
        try {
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
        // The flag is set first, so the read loop failing on the closed socket knows the close was
        // meant.
        closed = true;
        closeQuietly(socket);
        closeQuietly(server);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.debug("Close failed: %s", e);
            }
        }
    }
}
