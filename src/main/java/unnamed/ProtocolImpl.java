/*
 * Frames messages over a Transport: send prefixes each message with a 4-byte length, and a reader
 * thread started by open reads length then body in a loop and hands each message to the protocol.
 * The volatile closed flag, set by close, stops sending, ends the read loop and silences error and
 * disconnect reports.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The link to the other device over a byte channel (USB, or its end-to-end test stand-in): each
 * message goes as its length and its bytes. The channel is read on a thread of its own, so the
 * protocol's executor stays free to handle what arrives.
 */
public final class ProtocolImpl extends Protocol {
    private static final TaggedLogger LOG = new TagLogger("ProtocolImpl");

    private final Transport transport;
    private volatile boolean closed;

    public ProtocolImpl(ProtocolParams protocol, ThreadPoolExecutor executor,
            PixelMigrateTransferLogger metricsLogger, Transport transport) {
        super(protocol);
        this.transport = transport;
    }

    @Override
    public void open() {
        // The connection is reported as established before the reader thread starts.
        protocol.deliverConnectionResult(0);
        new Thread(this::readMessages, "ProtocolImpl").start();
    }

    private void readMessages() {
        try {
            while (!closed) {
                ByteBuffer header = transport.read(4);
                int length = header.getInt(0);
                // A negative length ends the link through the catch below as an error.
                if (length < 0) {
                    throw new IllegalStateException("Bad message length " + length);
                }
                byte[] message = new byte[length];
                if (length > 0) {
                    transport.read(length).get(message);
                }
                protocol.deliverMessage(message);
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            if (!closed) {
                LOG.warning("Link failed: %s", e);
                protocol.deliverError();
            }
        }
        // Only a link that this side did not close is lost; a close of its own is no disconnect.
        if (!closed) {
            protocol.deliverDisconnected();
        }
    }

    @Override
    public synchronized void send(byte[] message) {
        if (closed) {
            LOG.warning("Link closed; message dropped");
            return;
        }
        // A 3-byte message becomes a 7-byte frame, the length 3 as a big-endian int followed by
        // the bytes; flip rewinds it so the transport reads from the start.
        ByteBuffer frame = ByteBuffer.allocate(4 + message.length);
        frame.putInt(message.length).put(message).flip();
        transport.send(frame);
    }

    @Override
    public void close() {
        closed = true;
        transport.shutdown();
    }
}
