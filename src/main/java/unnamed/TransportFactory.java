package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/** Makes the transport to an attached source device. */
public final class TransportFactory {
    private TransportFactory() {
    }

    /**
     * For an iOS transfer the channel over the Apple device's usbmux interface, for an Android
     * source the bulk channel of its accessory interface. The reporter is taken for the callers'
     * sake. A device that the channel cannot be opened on is refused with
     * {@link ConnectionException}; later failures throw {@link TransportException}.
     */
    public static Transport createTransport(UsbManager usbManager, UsbDevice device, Object reporter, boolean iosTransfer)
            throws ConnectionException {
        // Only the flag picks the transport, and the device's vendor is not checked here. A device
        // without a fitting interface fails in the constructor.
        return iosTransfer ? new UsbMuxTransport(usbManager, device) : new UsbAccessoryTransport(usbManager, device);
    }
}
