package unnamed;

import android.hardware.usb.UsbDevice;

/**
 * A listener which is notified about a {@code UsbDevice}.
 */
public interface UsbDeviceListener {
	/**
	 * Called with the device that changed.
	 */
	void onUsbDeviceChanged(UsbDevice usbDevice);
}
