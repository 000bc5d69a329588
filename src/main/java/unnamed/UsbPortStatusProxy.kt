/*
 * Reads the current data role and the connection flag from a UsbPortStatus. On Q and later it uses
 * the public getters, and on older releases it calls them by reflection. Any failure falls back to
 * a value meaning no connection.
 */
package unnamed

import android.hardware.usb.UsbPort
import android.hardware.usb.UsbPortStatus
import android.os.Build

/**
 * Safe way to use {UsbPortStatus}, falling back to reflection before Q.
 */
internal class UsbPortStatusProxy(val status: UsbPortStatus) {

    fun getCurrentDataRole(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          status.currentDataRole
        } else {
          // A null result or any thrown exception gives DATA_ROLE_NONE, which keeps the status out
          // of the device and host branches.
          runCatching {
                status.javaClass.getMethod("getCurrentDataRole").invoke(status) as Int?
                    ?: UsbPortStatus.DATA_ROLE_NONE
              }
              .onFailure { logger.c().g(it).q() }
              .getOrDefault(UsbPortStatus.DATA_ROLE_NONE)
        }

    fun isConnected(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          status.isConnected
        } else {
          // A null result counts as not connected, as does any exception.
          runCatching { status.javaClass.getMethod("isConnected").invoke(status) as Boolean? == true }
              .onFailure { logger.c().g(it).q() }
              .getOrDefault(false)
        }

    override fun toString() = status.toString()

    companion object {
        private val logger = drz.h()
    }
}
