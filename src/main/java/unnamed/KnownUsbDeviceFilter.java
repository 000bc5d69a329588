/*
 * Matches a USB device only when its vendor ID is 6353 and its product ID is in a fixed set of two
 * values built once at class load.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

import java.util.LinkedHashSet;
import java.util.Set;

public final class KnownUsbDeviceFilter implements UsbDeviceFilter {
    private static final Set<Integer> KNOWN_PRODUCT_IDS;
    
    @Override
    public final boolean matches(final UsbDevice obj) {
        // The vendor check runs first; the int product ID is autoboxed for the set lookup.
        return obj.getVendorId() == 6353 && KnownUsbDeviceFilter.KNOWN_PRODUCT_IDS.contains(obj.getProductId());
    }
    
    static {
        final Integer[] value = { 11520, 11521 };
        // The set is presized through CollectionUtils.mapCapacity for its two entries.
        final LinkedHashSet<Integer> set = new LinkedHashSet<>(CollectionUtils.mapCapacity(2));
        for (int length = value.length, i = 0; i < length; ++i) {
            set.add(value[i]);
        }
        KNOWN_PRODUCT_IDS = set;
    }
}
