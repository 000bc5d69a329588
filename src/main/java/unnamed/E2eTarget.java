/*
 * Connects over loopback TCP to the port passed as udid and serves it as a Transport. send writes
 * a buffer's remaining bytes under a lock on the stream, and read blocks until exactly length
 * bytes arrive. shutdown closes the socket once, then notifies the listeners added so far. I/O
 * failures become ConnectionException, TransportException or ReadException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transport to a test source in the end-to-end tests: a TCP connection to the port on this
 * device that the test forwards to the source; the port is the source's "udid".
 */
public final class E2eTarget implements Transport {
    private static final TaggedLogger logger = new TagLogger("E2eTarget");
    private final Socket socket;
    private final DataInputStream input;
    private final OutputStream output;
    /**
     * Copy-on-write, so shutdown can walk the listeners while other threads add to it.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public E2eTarget(int udid) throws ConnectionException {
        try {
            socket = new Socket(InetAddress.getLoopbackAddress(), udid);
            input = new DataInputStream(socket.getInputStream());
            output = socket.getOutputStream();
        } catch (IOException e) {
            throw new ConnectionException("Could not connect to the test source on port " + udid, e);
        }
        logger.info("Connected to the test source on port %d", udid);
    }

    @Override
    public void send(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        // Consumes the buffer: its position moves to its limit.
        buffer.get(bytes);
        try {
            // The lock keeps concurrent sends from interleaving their bytes on the socket.
            synchronized (output) {
                output.write(bytes);
                output.flush();
            }
        } catch (IOException e) {
            throw new TransportException("Test source write failed", e, 124);
        }
    }

    @Override
    public ByteBuffer read(int length) {
        byte[] bytes = new byte[length];
        try {
            // If the stream ends before length bytes arrive, readFully throws an EOFException,
            // which is an IOException, so a short read also becomes a ReadException.
            input.readFully(bytes);
        } catch (IOException e) {
            throw new ReadException("Test source read failed", e, 123);
        }
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void shutdown() {
        // The check and set share one lock, so only the first call closes and notifies; later
        // calls return at once.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        try {
            // Closing the socket also makes a read blocked in readFully fail, which then surfaces
            // as a ReadException.
            socket.close();
        } catch (IOException e) {
            logger.warning("Closing the test connection failed: %s", e);
        }
        for (ConnectionListener listener : listeners) {
            listener.onShutdown();
        }
    }
}
