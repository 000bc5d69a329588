package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/** Makes the transport to an attached Apple device: its usbmux channel. */
public final class TransportFactory {
    private TransportFactory() {
    }

    /**
     * The channel over the device's usbmux interface. The reporter and the flag telling an iOS
     * transfer apart are taken for the callers' sake. A device that the channel cannot be opened on
     * is refused with {@link ConnectionException}; later failures throw {@link TransportException}.
     */
    public static Transport createTransport(UsbManager usbManager, UsbDevice device, Object reporter, boolean iosTransfer)
            throws ConnectionException {
        return new UsbMuxTransport(usbManager, device);
    }
}
