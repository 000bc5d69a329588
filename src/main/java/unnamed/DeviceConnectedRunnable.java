/*
 * Runs the protocol setup and handshake for one attached USB device through the service's
 * migration handler, then clears the service's busy flag.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

/** Starts the protocol with a newly attached USB device, on the service's executor. */
public final class DeviceConnectedRunnable implements Runnable {
    private final UsbD2dMigrateService service;
    private final UsbDevice device;

    public DeviceConnectedRunnable(UsbD2dMigrateService service, UsbDevice device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            ((SmartDeviceSession) service.migrationHandler).initProtocolAndHandshake(device, -1, false);
        } finally {
            // Done in finally, so busy is cleared even when the handshake throws.
            service.busy = false;
        }
    }
}
