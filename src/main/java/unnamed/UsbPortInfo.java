/*
 * Pairs a platform UsbPort with a UsbManager. The port's status is exposed through
 * UsbPortStatusProxy, and the object prints as the port's own string.
 */
package unnamed;

import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbPort;
import android.hardware.usb.UsbPortStatus;

public final class UsbPortInfo {
    public static final AppLogger LOGGER = AppLogger.forEnclosingClass();
    public final UsbPort port;
    public final UsbManager usbManager;
    
    @Override
    public String toString() {
        final String string = this.port.toString();
        // getClass() null-checks the port's string before it is returned.
        string.getClass();
        return string;
    }
    
    /** The port's current status, or null when the platform gives none. */
    public UsbPortStatusProxy getStatus() {
        final UsbPortStatus status = this.port.getStatus();
        return status == null ? null : new UsbPortStatusProxy(status);
    }
    
    public UsbPortInfo(final UsbPort port, final UsbManager usbManager) {
        // The port is required: a null port throws here, while usbManager is stored unchecked.
        port.getClass();
        this.port = port;
        this.usbManager = usbManager;
    }
}
