package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/** Makes the transport to an attached source device. */
public final class TransportFactory {
    private TransportFactory() {
    }

    /**
     * For an iOS transfer the channel over the Apple device's usbmux interface, which reports its
     * failures by throwing {@link TransportException}; for an Android source the bulk channel of
     * its accessory interface. The reporter is taken for the callers' sake.
     */
    public static Transport createTransport(UsbManager usbManager, UsbDevice device, Object reporter, boolean iosTransfer)
            throws ConnectionException {
        return iosTransfer ? new UsbMuxTransport(usbManager, device) : new UsbAccessoryTransport(usbManager, device);
    }
}
