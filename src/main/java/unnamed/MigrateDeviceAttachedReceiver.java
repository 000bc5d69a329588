package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

/**
 * The app's own "USB device attached" broadcast (sent when the system started the app for a
 * device): polls the devices again at once, so the device is handled without waiting for the next
 * poll.
 */
public final class MigrateDeviceAttachedReceiver extends BroadcastReceiver {
    private final UsbD2dMigrateService service;

    public MigrateDeviceAttachedReceiver(UsbD2dMigrateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevicesPoller poller = service.usbConnectionManager;
        // With no poller the broadcast is ignored.
        if (poller != null) {
            UsbDevicesPoller.logger.debug("USB device attached, polling now");
            // Stopping before starting restarts the poll cycle, so a poll runs now instead of
            // after the current wait.
            poller.stopPolling();
            poller.startPolling();
        }
    }
}
