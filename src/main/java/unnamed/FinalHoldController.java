package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A migration controller for the flows that may begin with the Smart Device step and end with the
 * final hold (USB and Wi-Fi). It holds what those flows share and the protocol's callbacks, which
 * the flows take up as they need them.
 */
public abstract class FinalHoldController extends D2dMigrationController {
    /** The app context; during construction, before it is set, appContext holds it. */
    protected final Context context;
    protected final MigrationConfig migrationConfig;
    /** What is known about this device and the source; kept across restarts. */
    protected final MigrationEnvironment deviceSettings;
    /** Whether setup runs after the device was already set up. */
    protected final boolean isDeferred;
    /** Work put off until the transfer ends. */
    protected final List<Runnable> pendingTasks = new ArrayList<>();
    /** Lets go of the protocol once the transfer has ended. */
    protected final Runnable pendingTask = this::releaseProtocolProxy;

    protected FinalHoldController(Context context, ThreadPoolExecutor executor,
            MigrationEnvironment environment, AccountStore accountStore,
            BlockstoreApiHelper blockstoreApiHelper, MigrationConfig migrationConfig,
            ApiOptions apiOptions, SmartSetupFetcher smartSetupFetcher, SelectionCounts selectionCounts) {
        // The superclass constructor runs before the fields below are set, so anything it calls
        // sees them unset.
        super(context, executor, environment, accountStore, blockstoreApiHelper, migrationConfig,
                apiOptions, smartSetupFetcher, selectionCounts);
        this.context = context;
        this.migrationConfig = migrationConfig;
        this.deviceSettings = environment;
        // Read once, at construction. If the device becomes provisioned later, this value does not
        // change.
        this.isDeferred = DeviceUtils.isDeviceProvisioned(context);
    }

    /** The shared migration state of the given kind, made on first use. */
    protected final MigrationSession createMigrateState(HelperFactory factory, Context context) {
        // A null context falls back to appContext.
        return MigrationSession.getOrCreateInstance(factory, context != null ? context : appContext);
    }

    /** Goes on with the protocol from where it is, without the Smart Device step. */
    protected final void continueWithoutSmartDevice() {
        logger.info("Continuing without Smart Device");
        resumeProtocol();
    }

    /** Ends the migration for the given device status. */
    protected final void failTransfer(int status) {
        reportDeviceStatus(status);
        failMigration();
    }

    /** Drops the connection to the other device. */
    public void clearController() {
        // This is the same release that pendingTask runs once the transfer ends.
        releaseProtocolProxy();
    }

    /** The user asked to try connecting again. */
    public void retryConnection() {}

    /** The protocol's callbacks are no longer wanted. */
    public void resetCallbacks() {}

    /** The Smart Device step ended; isWiFi tells whether the transfer continues over Wi-Fi. */
    public void onSmartDeviceComplete(boolean isWiFi) {}

    /** The source counted count items of value bytes. */
    public void onItemCountReceived(int count, long value) {}

    /** The source device told its platform. */
    public void onSourceInfoReceived(int sourcePlatform) {
        // Stored in the environment, not in this controller, so it outlives a restart.
        deviceSettings.setPlatform(sourcePlatform);
    }

    /** The transfer ended: the flow moves on to the restore, or fails. */
    public void onTransferEnded(boolean success) {
        // The list is copied and cleared before any task runs. A task that queues new work then
        // changes neither the loop in progress (no ConcurrentModificationException) nor this
        // round; its work waits for the next end.
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        // Pending tasks run whether the transfer succeeded or not.
        if (success) {
            startTransfer();
        } else {
            failMigration();
        }
    }

    /** The other device reported a failure. */
    public void onFailure(int code, String message) {
        // The failure goes through the superclass's error handling.
        onErrorReceived(code, message);
    }

    @Override
    public void onProgressUpdate(int step, long bytes) {
        // Progress is only logged here.
        logger.verbose("Progress step %d: %d bytes", step, bytes);
    }
}
