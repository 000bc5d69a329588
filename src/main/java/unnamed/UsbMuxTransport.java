package unnamed;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import java.nio.ByteBuffer;

/**
 * {@link Transport} over the usbmux interface of an Apple device (class 255, subclass 254, protocol
 * 2), by bulk transfers on its two bulk endpoints.
 */
public final class UsbMuxTransport extends UsbBulkTransport {
    private static final TaggedLogger LOG = new TagLogger("Ios", "UsbMuxTransport");
    /**
     * A read that fails within half of this (500 ms) counts as a lost device; a later failure
     * counts as a timeout and is retried.
     */
    private static final int READ_TIMEOUT_MS = 1000;

    private final Object readLock = new Object();
    private final Object writeLock = new Object();

    /** Opens the device's usbmux interface; a device without one cannot be used. */
    public UsbMuxTransport(UsbManager usbManager, UsbDevice device) throws ConnectionException {
        UsbConfiguration muxConfiguration = null;
        UsbInterface found = null;
        // Both loops stop at the first match, so the first matching interface in configuration
        // order wins.
        for (int c = 0; c < device.getConfigurationCount() && found == null; c++) {
            UsbConfiguration configuration = device.getConfiguration(c);
            for (int i = 0; i < configuration.getInterfaceCount() && found == null; i++) {
                UsbInterface candidate = configuration.getInterface(i);
                if (candidate.getInterfaceClass() == 255 && candidate.getInterfaceSubclass() == 254
                        && candidate.getInterfaceProtocol() == 2) {
                    muxConfiguration = configuration;
                    found = candidate;
                }
            }
        }
        if (found == null) {
            throw new ConnectionException("Device has no usbmux interface", null);
        }
        usbInterface = found;
        // The endpoints are taken before opening, but a missing pair is only reported below,
        // together with a failed open.
        boolean bulk = takeBulkEndpoints(found);
        connection = usbManager.openDevice(device);
        if (connection == null || !bulk) {
            throw new ConnectionException("Could not open the usbmux interface", null);
        }
        // Android does not tell the active configuration, so with several the mux one is set.
        if (device.getConfigurationCount() > 1 && !connection.setConfiguration(muxConfiguration)) {
            // A failed selection is only logged; the claim below still decides whether the device
            // can be used.
            LOG.warning("Could not select USB configuration %d", muxConfiguration.getId());
        }
        // force is true, so a kernel driver holding the interface is detached.
        if (!connection.claimInterface(found, true)) {
            connection.close();
            throw new ConnectionException("Could not claim the usbmux interface", null);
        }
    }

    /** Sends in chunks, then a zero-length packet when the total fills whole USB packets. */
    @Override
    public void send(ByteBuffer buffer) {
        synchronized (writeLock) {
            // The whole remainder is copied out first, so the caller's buffer is consumed even if
            // a later chunk fails.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            int sent = 0;
            while (sent < bytes.length) {
                // Checked before every chunk, so a shutdown from another thread stops a long send
                // between chunks.
                checkOpen();
                int count = connection.bulkTransfer(out, bytes, sent, Math.min(CHUNK, bytes.length - sent), WRITE_TIMEOUT_MS);
                if (count < 0) {
                    // The device is gone: shutting down tells the listeners.
                    shutdown();
                    throw new TransportException("USB write failed", 124);
                }
                sent += count;
            }
            // With no short last packet the device cannot see where the transfer ends. For
            // example, 1024 bytes over 512-byte packets need the zero-length packet. An empty
            // buffer sends only that packet, and its result is not checked.
            if (bytes.length % out.getMaxPacketSize() == 0) {
                connection.bulkTransfer(out, bytes, 0, 0, WRITE_TIMEOUT_MS);
            }
        }
    }

    /**
     * Bulk reads that time out are retried until the transport shuts down; a read that fails well
     * before its timeout means the device is gone, and the transport shuts down.
     */
    @Override
    public ByteBuffer read(int length) {
        // Returns exactly length bytes. Bytes left from an earlier bulk read are taken first; a
        // new read only happens when takeChunk returns false.
        ByteBuffer result = ByteBuffer.allocate(length);
        synchronized (readLock) {
            while (result.hasRemaining()) {
                if (takeChunk(result)) {
                    continue;
                }
                checkOpen();
                long start = SystemClock.elapsedRealtime();
                int count = connection.bulkTransfer(in, chunk, CHUNK, READ_TIMEOUT_MS);
                // A count of 0, or a failure after half the timeout, leaves the loop retrying
                // until checkOpen throws.
                if (count > 0) {
                    chunkPosition = 0;
                    chunkLength = count;
                } else if (count < 0 && SystemClock.elapsedRealtime() - start < READ_TIMEOUT_MS / 2) {
                    // The device is gone: shutting down tells the listeners.
                    shutdown();
                    throw new ReadException("USB read failed", 123);
                }
            }
        }
        // Flipped so the caller reads from position 0 to length.
        result.flip();
        return result;
    }

    private void checkOpen() {
        if (closed) {
            throw new TransportException("USB transport is shut down", 122);
        }
    }
}
