package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the USB connection state for the service. When a cable is plugged in and no device is
 * being handled, a tracker waits for data: if no device shows up in time, the cable only gives
 * power and the session is told so. Unplugging releases the tracker.
 */
public final class UsbStateObserver implements Observer {
    private final UsbD2dMigrateService service;

    public UsbStateObserver(UsbD2dMigrateService service) {
        this.service = service;
    }

    @Override
    public void update(Observable observable, Object arg) {
        // The cast requires registration on a UsbConnectionStateObservableImpl; any other
        // observable throws ClassCastException.
        SnapshotSource state = ((UsbConnectionStateObservableImpl) observable).getState();
        if (state instanceof Disconnected) {
            // Any disconnect releases the session, whatever it holds.
            service.releaseSession();
            return;
        }
        // While a session is set, further connect updates start no second tracker.
        if (service.busy || service.migrationSession != null
                || !(service.migrationHandler instanceof SmartDeviceSession)) {
            return;
        }
        PowerOnlyCableConnectedTracker tracker = new PowerOnlyCableConnectedTracker(
                (SmartDeviceSession) service.migrationHandler, service.executor);
        service.migrationSession = tracker;
        PowerOnlyCableConnectedTracker.LOG.debug("USB cable connected, waiting for a device");
        // After the flag's delay in milliseconds, the tracker's task runs on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(
                new TaskRunnable(tracker, new TaskRunnable2(tracker, 9), 8),
                FeatureFlags.powerOnlyCableConnectedTrackerTimeoutMs.get());
    }
}
