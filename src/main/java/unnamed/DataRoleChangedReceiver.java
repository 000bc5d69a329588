package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

/**
 * The app's own broadcast that this device became the USB host: the attached device can now be
 * seen, so the devices are polled again at once.
 */
public final class DataRoleChangedReceiver extends BroadcastReceiver {
    private final UsbD2dMigrateService service;

    public DataRoleChangedReceiver(UsbD2dMigrateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The poller is null when the service has none, and then the broadcast is ignored.
        UsbDevicesPoller poller = service.usbConnectionManager;
        if (poller != null) {
            UsbDevicesPoller.logger.debug("USB data role changed, polling now");
            // Stopping first makes the next poll run now instead of at the old schedule.
            poller.stopPolling();
            poller.startPolling();
        }
    }
}
