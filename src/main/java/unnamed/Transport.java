package unnamed;

import java.nio.ByteBuffer;

/** A two-way byte channel to a device, under the usbmux packets of {@link MuxClient}. */
public interface Transport {
    /** Sends the bytes from position to limit. */
    void send(ByteBuffer buffer);

    /** Blocks until exactly length bytes have come; the buffer holds them from position 0. */
    ByteBuffer read(int length);

    /** Told when the transport shuts down. */
    void addListener(ConnectionListener listener);

    /** Closes the channel; blocked and later reads and sends fail. */
    void shutdown();
}
