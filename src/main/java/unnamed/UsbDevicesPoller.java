package unnamed;

import android.hardware.usb.UsbManager;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the {@code UsbManager} for connected usb devices.
 */
public final class UsbDevicesPoller {
    public static final TagLogger logger = new TagLogger("UsbDevicesPoller");
    public final UsbManager usbManager;
    public final UsbDeviceListener listener;
    public final UsbIntentsHandler intentsHandler;
    private final ScheduledExecutorService executor;
    private Future<?> pollingFuture;

    public UsbDevicesPoller(UsbManager usbManager, UsbDeviceListener usbDeviceListener,
     UsbIntentsHandler usbIntentsHandler, ScheduledExecutorService executor) {
        usbManager.getClass();
        this.usbManager = usbManager;
        listener = usbDeviceListener;
        intentsHandler = usbIntentsHandler;
        executor.getClass();
        this.executor = executor;
    }

    public final synchronized void stopPolling() {
        // Cancelling interrupts a running poll; clearing the field allows a later restart.
        if (pollingFuture != null) {
            pollingFuture.cancel(true);
            pollingFuture = null;
        }
    }

    public final synchronized void startPolling() {
        // Starting twice is a no-op while a poll is scheduled; the first poll runs at once, then
        // repeats after the flag-configured delay.
        if (pollingFuture == null) {
            logger.debug("devicePollingFuture null so starting usb device polling");
            pollingFuture =
             executor.scheduleWithFixedDelay(new PollTask(this, 10), 0,
                    FeatureFlags.usbDevicePollingIntervalMs.get().longValue(),
                    TimeUnit.MILLISECONDS);
        } else {
            TagLogger tagLogger = logger;
            tagLogger.debug("devicePollingFuture already running so not starting usb device "
            + "polling");
        }
    }
}
