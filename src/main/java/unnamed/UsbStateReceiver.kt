/*
 * Rebuilds the USB connection state on each broadcast and updates the observable only when that
 * state differs. Only the first port's status is read. Connected in device role gives a device
 * state, connected in host role gives a host state, and anything else is Disconnected. Observers
 * are notified after the new state is stored.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbPortStatus
import unnamed.UsbConnectionStateObservableImpl.LOGGER

/**
 * Rebuilds the USB connection state from the ports, the accessories and the attached devices on
 * every broadcast, and notifies the observers when the state changes.
 */
internal class UsbStateReceiver(private val observable: UsbConnectionStateObservableImpl) : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent?) {
    if (intent != null) {
      intent.toUri(0)
    }
    val ports = observable.usbState.getPorts()
    val newState =
        if (ports.isEmpty()) {
          LOGGER.b().r("No USB ports found")
          Disconnected.INSTANCE
        } else {
          if (ports.size > 1) {
            LOGGER.d().s("%d USB ports found, only using the first one", ports.size)
          }
          // With several ports only the first is used, and a missing status counts as
          // Disconnected.
          val portProxy: UsbPortStatusProxy? = ports.firstOrNull()?.status
          val state =
              if (portProxy == null) {
                Disconnected.INSTANCE
              } else {
                LOGGER.b().t("USB port status is %s", portProxy)
                when {
                  portProxy.isConnected() && portProxy.getCurrentDataRole() == UsbPortStatus.DATA_ROLE_DEVICE -> {
                    // The second argument is true whenever the accessory list is non-null, even if
                    // it is empty.
                    ConnectedAsDevice(dx.q(portProxy), observable.usbState.getAccessories() != null)
                  }
                  portProxy.isConnected() && portProxy.getCurrentDataRole() == UsbPortStatus.DATA_ROLE_HOST -> {
                    val devices = observable.usbState.getDevices()
                    if (devices.isEmpty()) {
                      LOGGER.b().r("No USB device found")
                    }
                    if (devices.size > 1) {
                      LOGGER.d().s("%d USB devices found, only using the 1st one", devices.size)
                    }
                    val firstUsbDevice = devices.values.firstOrNull()
                    // True only when a first device exists and the filter accepts it; an empty map
                    // gives false.
                    val pixelAsHost = firstUsbDevice != null && observable.deviceFilter.matches(firstUsbDevice)
                    // The device map is read a second time here, so it may differ from the map
                    // checked above.
                    ConnectedAsHost(dx.q(portProxy), !observable.usbState.getDevices().isEmpty(), pixelAsHost)
                  }
                  else -> Disconnected.INSTANCE
                }
              }
          LOGGER.b().t("buildState() - %s", state)
          state
        }
    // Relies on state equality, so two broadcasts that both yield Disconnected notify only once.
    if (newState != observable.state) {
      observable.state = newState
      LOGGER.b().t("New state: %s", observable.state)
      UsbConnectionStateObservableImpl.notifyStateChanged(observable)
      observable.notifyObservers()
    }
  }
}
