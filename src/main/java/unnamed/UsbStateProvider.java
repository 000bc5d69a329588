/*
 * Source of the current USB state: the ports, attached devices keyed by string, and connected
 * accessories.
 */
package unnamed;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;

import java.util.List;
import java.util.Map;

public interface UsbStateProvider {
    List<UsbPortInfo> getPorts();
    
    Map<String, UsbDevice> getDevices();
    
    UsbAccessory[] getAccessories();
}
