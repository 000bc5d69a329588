/*
 * Reads USB ports, attached devices and accessories from a UsbManager. On Q and later the ports
 * come from the public API, and on older releases they are read through reflection.
 */
package unnamed

import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbPort
import android.os.Build

class UsbManagerProxyImpl(private val usbManager: UsbManager) : UsbStateProvider {

  override fun getPorts(): List<UsbPortInfo> {
    val list: Iterable<UsbPort> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          usbManager.ports
        } else {
          // Before Q the ports are only reachable through reflection, as an array.
          runCatching {
                @Suppress("UNCHECKED_CAST")
                (usbManager.javaClass.getMethod("getPorts").invoke(usbManager) as Array<UsbPort>?)
                    ?.asList() ?: emptyList()
              }
              .onFailure { logger.c().g(it).q() }
              .getOrDefault(emptyList())
        }

    // Each port is paired with the manager so its info can query port status.
    return list.map { UsbPortInfo(it, usbManager) }
  }

  override fun getDevices(): Map<String, UsbDevice> = usbManager.deviceList

  override fun getAccessories(): Array<UsbAccessory>? = usbManager.accessoryList

  companion object {
    private val logger = drz.h()
  }
}
