package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

/**
 * Starts a transfer from a test source instead of a USB device: the extra "udid" names the test
 * source (the local port it listens on), "is_ios" whether it plays an iPhone.
 */
public final class E2eTestReceiver extends BroadcastReceiver {
    private final UsbD2dMigrateService service;

    public E2eTestReceiver(UsbD2dMigrateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for a missing extra, since a port is never negative.
        int udid = intent.getIntExtra("udid", -1);
        boolean isIos = intent.getBooleanExtra("is_ios", false);
        // Only a smart device session can be driven this way. With any other handler, the
        // broadcast is ignored.
        if (udid == -1 || !(service.migrationHandler instanceof SmartDeviceSession)) {
            Log.w("BackupE2E", "target test broadcast without udid or session");
            return;
        }
        Log.i("BackupE2E", "starting target test with udid " + udid);
        SmartDeviceSession session = (SmartDeviceSession) service.migrationHandler;
        // The handshake runs on the service's executor, off the main thread that onReceive runs
        // on.
        service.executor.execute(() -> session.initProtocolAndHandshake(null, udid, isIos));
    }
}
