package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/** A channel on a transport to a device: sends go out at once, reads run on the executor. */
public final class TransportChannel {
    public static final TaggedLogger logger = new TagLogger("TransportChannel");
    public final Transport transport;
    public final Executor executor;

    public TransportChannel(Transport transport, Executor executor) {
        this.transport = transport;
        this.executor = executor;
    }

    public void send(byte[] message) {
        // Sends on the caller's thread, not the executor. wrap covers the whole array, so every
        // byte goes.
        transport.send(ByteBuffer.wrap(message));
    }
}
