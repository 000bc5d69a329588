package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link Transport} by bulk transfers on one USB interface's two bulk endpoints: what the
 * accessory and the usbmux transports share. A bulk read fills a chunk that later reads take from.
 */
abstract class UsbBulkTransport implements Transport {
    /**
     * 16384 bytes: both the size of the chunk buffer and the most that one bulk transfer moves.
     */
    static final int CHUNK = 16384;
    static final int WRITE_TIMEOUT_MS = 5000;

    UsbDeviceConnection connection;
    UsbInterface usbInterface;
    UsbEndpoint in;
    UsbEndpoint out;
    /**
     * Copy-on-write, so shutdown can notify listeners while others are being added.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    final byte[] chunk = new byte[CHUNK];
    /**
     * Bytes from chunkPosition up to chunkLength have been read but not yet handed out.
     */
    int chunkPosition;
    int chunkLength;
    /**
     * Volatile, so a send or read on another thread sees the shutdown.
     */
    volatile boolean closed;

    /** Takes the interface's bulk endpoints; true when it has one each way. */
    final boolean takeBulkEndpoints(UsbInterface candidate) {
        in = null;
        out = null;
        // Both endpoints were cleared first, so a candidate lacking one direction cannot keep the
        // previous interface's endpoint.
        for (int e = 0; e < candidate.getEndpointCount(); e++) {
            UsbEndpoint endpoint = candidate.getEndpoint(e);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    // Any bulk endpoint that is not IN counts as OUT. With several, the last of
                    // each direction wins.
                    out = endpoint;
                }
            }
        }
        return in != null && out != null;
    }

    /** Moves what the last bulk read left into the result; false when nothing is left. */
    final boolean takeChunk(ByteBuffer result) {
        if (chunkPosition >= chunkLength) {
            return false;
        }
        // Takes no more than the result can hold: with 100 left and 30 wanted, 30 are taken and 70
        // stay.
        int count = Math.min(result.remaining(), chunkLength - chunkPosition);
        result.put(chunk, chunkPosition, count);
        chunkPosition += count;
        return true;
    }

    @Override
    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void shutdown() {
        synchronized (this) {
            // Only the first call releases the interface and notifies listeners. Later calls
            // return at once.
            if (closed) {
                return;
            }
            closed = true;
        }
        // Runs outside the lock. Closing the connection ends reads blocked without a timeout.
        connection.releaseInterface(usbInterface);
        connection.close();
        for (ConnectionListener listener : listeners) {
            listener.onShutdown();
        }
    }
}
