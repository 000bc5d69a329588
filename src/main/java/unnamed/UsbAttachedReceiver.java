package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

/**
 * Grants this app the USB permission for a device as soon as the system reports it attached, so
 * the user is not asked; the service's poll then picks the device up.
 */
public final class UsbAttachedReceiver extends BroadcastReceiver {
    private final UsbD2dMigrateService service;
    private final UsbIntentsHandler handler;

    public UsbAttachedReceiver(UsbD2dMigrateService service, UsbIntentsHandler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The typed getParcelableExtra needs API 33 or later.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
        // With no device there is nothing to grant, so the broadcast is only logged.
        if (device == null) {
            UsbIntentsHandler.logger.warning("USB device attached without a device");
            return;
        }
        handler.handleDeviceAttached(device);
    }
}
