package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.SystemClock;

import java.util.UUID;

/**
 * The transfer logger of an iPhone migration (over USB or Wi-Fi): besides the transfer metrics it
 * keeps the iPhone's pairing, password and result reports. It goes on from the logger the session
 * had before.
 */
public final class AlarmErrorReporter extends PixelMigrateTransferLogger {
    /**
     * Made once per reporter, it is the id that getTransferId returns.
     */
    private final String transferId = UUID.randomUUID().toString();
    /** Logs how the transfer ended. */
    public final ResultLogger resultLogger = new ResultLogger();
    /**
     * The counters are guarded by the instance's monitor through the synchronized methods.
     * lastCode is the latest code from reportCode, is set back to 0 by clearErrors, and is logged
     * by notifyDone.
     */
    private int lastCode;
    private int passwordState;
    private int attempts;
    private boolean canceled;
    private boolean done;
    private long attemptStart;

    public AlarmErrorReporter(Context context, PixelMigrateTransferLogger previous) {
        super(context, previous);
    }

    /** A code of the iPhone's pairing and backup checks. */
    public final synchronized void reportCode(int code) {
        lastCode = code;
        record(code);
    }

    /** The errors so far no longer count, as the flow goes on another way. */
    public final synchronized void clearErrors() {
        lastCode = 0;
    }

    /** The iPhone part of the flow is done. */
    public final synchronized void notifyDone() {
        done = true;
        LOG.info("iPhone step done, last code %d", lastCode);
    }

    /** How the user answered the backup password prompt: 2 entered, 5 skipped. */
    public final synchronized void reportPasswordState(int state) {
        passwordState = state;
        record(state);
    }

    public final void reportDevice(DeviceProfile device) {
        LOG.info("iPhone %s %s", device.getProductType(), device.getProductVersion());
    }

    /** The restore of these entries starts. */
    public final void startRequest(BackupEntryList request) {
        // Each restore request starts a new attempt, so the attempt count and the timing of
        // results follow the requests.
        LOG.info("Restore of %d flavors requested", request.entries.size());
        startAttempt();
    }

    public final void logManifest(BackupEntryList manifest) {
        LOG.info("Manifest with %d flavors", manifest.entries.size());
    }

    /** A new attempt at the transfer starts. */
    public final synchronized void startAttempt() {
        // attemptStart is the base of the durations that ResultLogger logs.
        attempts++;
        attemptStart = SystemClock.elapsedRealtime();
    }

    public final synchronized void markCanceled() {
        canceled = true;
    }

    public final void logSummary(Object summary) {
        LOG.info("Transfer summary: %s (attempts %d, canceled %b, password %d)", summary, attempts,
                canceled, passwordState);
    }

    /** The result of the transfer. */
    public final class ResultLogger {
        public void logFailure(boolean connectionLost) {
            // The duration runs from the latest startAttempt. Before any attempt, attemptStart is
            // 0, so the time since boot is logged.
            LOG.warning("Transfer failed after %d ms (connection lost: %b)",
                    SystemClock.elapsedRealtime() - attemptStart, connectionLost);
            // A failure sets outcome 2 and a success sets 1.
            setOutcome(2);
        }

        public void logSuccess() {
            LOG.info("Transfer succeeded after %d ms", SystemClock.elapsedRealtime() - attemptStart);
            setOutcome(1);
        }
    }

    // The details that the Android transfer logger keeps in its records; here they are logged.

    @Override
    public String getTransferId() {
        return transferId;
    }

    /**
     * These overrides drop their values, so nothing of them is logged or kept.
     */
    @Override
    public void setSessionCallback(SnapshotSource callback) {}

    @Override
    public void reportStatus(SessionReport report) {
        LOG.info("Session report received");
    }

    @Override
    public void reportFlavorSummary(PlaybackStats summary) {
        LOG.debug("Flavor summary received");
    }

    @Override
    public void setSupported(boolean supported) {
        LOG.info("iPhone supported: %b", supported);
    }

    @Override
    public void onUsbDeviceAttached(UsbDevice device) {
        LOG.info("USB device attached: %s", device.getDeviceName());
    }

    @Override
    public void onUsbConnection(UsbDeviceConnection connection) {
        LOG.info("USB connection opened");
    }

    @Override
    public void setState(int newState) {
        // The new state is stored in the base logger's field and is not logged.
        state = newState;
    }

    @Override
    protected void setPixelMigrateVersionCode(int versionCode) {
        LOG.info("App version: %d", versionCode);
    }

    @Override
    protected void setPixelMigrateSystemApp(boolean systemApp) {}

    @Override
    protected void setRestoreVersionCode(int versionCode) {}

    @Override
    protected void setRestoreSystemApp(boolean systemApp) {}

    @Override
    protected void setPixelMigrateInstalled(boolean installed) {}

    @Override
    protected void setRestoreInstalled(boolean installed) {}
}
