package unnamed;

import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbPort;

public final class UsbPortInfo {
    public static final AppLogger LOGGER = AppLogger.forEnclosingClass();
    public final UsbPort port;
    public final UsbManager usbManager;
    
    @Override
    public String toString() {
        final String string = this.port.toString();
        string.getClass();
        return string;
    }
    
    public UsbPortInfo(final UsbPort port, final UsbManager usbManager) {
        port.getClass();
        this.port = port;
        this.usbManager = usbManager;
    }
}
