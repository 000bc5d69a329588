/*
 * Single-method predicate over a UsbDevice; KnownUsbDeviceFilter is one implementation.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

public interface UsbDeviceFilter {
    boolean matches(final UsbDevice device);
}
