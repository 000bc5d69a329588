package unnamed;

import android.hardware.usb.UsbDevice;

/** What a USB device tells about itself. */
public final class UsbDeviceIds {
    /** The USB vendor id of Apple. */
    private static final int APPLE_VENDOR_ID = 0x05AC;

    private UsbDeviceIds() {
    }

    /** The device's serial number, or its device name when the serial cannot be read. */
    public static String getDeviceSerial(UsbDevice device) {
        String serial = null;
        try {
            // Reading the serial needs USB permission for the device.
            serial = device.getSerialNumber();
        } catch (SecurityException e) {
            // No permission for the device yet.
        } catch (NullPointerException e) {
            // A device that came without a reader of its serial has no serial to read.
        }
        // Falls back to the device name, so callers still get an identifier without permission.
        return serial != null ? serial : device.getDeviceName();
    }

    public static boolean isIosDevice(UsbDevice device) {
        // Any Apple device counts, whatever its product id.
        return device.getVendorId() == APPLE_VENDOR_ID;
    }
}
