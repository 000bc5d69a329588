/*
 * Diffs the USB device list between runs by device name; the names seen before live in this task,
 * so the same instance must be run each time for the diff to work. A new name brings a log line, a
 * permission request through the poller's intents handler when needed, and a listener call.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One poll of the attached USB devices (kind 10, the only kind). A device that was not there at the
 * last poll gets the USB permission if it lacks it and is reported to the listener; a device that
 * went away is forgotten, so plugging it in again reports it again.
 */
public final class PollTask implements Runnable {
    private final UsbDevicesPoller poller;
    private final int kind;
    private final Set<String> knownDeviceNames = new HashSet<>();

    public PollTask(UsbDevicesPoller poller, int kind) {
        this.poller = poller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 10) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        Iterator<UsbDevice> devices = poller.usbManager.getDeviceList().values().iterator();
        Set<String> presentNames = new HashSet<>();
        while (devices.hasNext()) {
            UsbDevice device = devices.next();
            presentNames.add(device.getDeviceName());
            // add returns false for a name already known, so only new devices go on.
            if (!knownDeviceNames.add(device.getDeviceName())) {
                continue;
            }
            UsbDevicesPoller.logger.info("USB device found: %s", device.getDeviceName());
            if (!poller.usbManager.hasPermission(device)) {
                poller.intentsHandler.handleDeviceAttached(device);
            }
            poller.listener.onUsbDeviceChanged(device);
        }
        // Names missing from this run are dropped: runs seeing {A}, {A, B}, {B}, {A, B} report A,
        // then B, then nothing, then A again.
        knownDeviceNames.retainAll(presentNames);
    }
}
