package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.nio.ByteBuffer;

/**
 * {@link Transport} to an Android source in USB accessory mode (vendor 0x18D1, product 0x2D00 or
 * 0x2D01): the bytes go by bulk transfers on the accessory interface's two bulk endpoints.
 */
public final class UsbAccessoryTransport extends UsbBulkTransport {

    public UsbAccessoryTransport(UsbManager usbManager, UsbDevice device) throws ConnectionException {
        // The accessory interface is the one with a bulk endpoint each way (0x2D01 adds adb's).
        UsbInterface found = null;
        // Stops at the first interface with a bulk pair, so in and out are left holding that
        // interface's endpoints.
        for (int i = 0; i < device.getInterfaceCount() && found == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            if (takeBulkEndpoints(candidate)) {
                found = candidate;
            }
        }
        usbInterface = found;
        // No device is opened when no interface fits, so the check below throws.
        connection = found == null ? null : usbManager.openDevice(device);
        // Claiming with force detaches any kernel driver. A failed claim refuses the device.
        if (connection == null || !connection.claimInterface(found, true)) {
            throw new ConnectionException("No accessory interface on " + device.getDeviceName(), null);
        }
    }

    @Override
    public void send(ByteBuffer buffer) {
        // Copying out the remaining bytes advances the buffer to its limit.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // Locking the out endpoint keeps concurrent sends from interleaving their bytes.
        synchronized (out) {
            for (int sent = 0; sent < bytes.length; ) {
                int count = closed ? -1
                        : connection.bulkTransfer(out, bytes, sent, Math.min(CHUNK, bytes.length - sent), WRITE_TIMEOUT_MS);
                if (count < 0) {
                    // A short count just loops again. A negative count, or a closed transport,
                    // fails the send.
                    throw new TransportException("USB write failed", 124);
                }
                sent += count;
            }
        }
    }

    /** Reads wait for the device without a timeout (0); closing the connection ends them. */
    @Override
    public ByteBuffer read(int length) {
        ByteBuffer result = ByteBuffer.allocate(length);
        synchronized (in) {
            while (result.hasRemaining()) {
                // Bytes left over from the previous bulk read are used before reading again.
                if (takeChunk(result)) {
                    continue;
                }
                // A bulk read may bring more than asked for. The surplus stays in chunk for the
                // next read.
                int count = closed ? -1 : connection.bulkTransfer(in, chunk, CHUNK, 0);
                if (count < 0) {
                    throw new ReadException("USB read failed", 123);
                }
                chunkPosition = 0;
                chunkLength = count;
            }
        }
        result.flip();
        return result;
    }
}
