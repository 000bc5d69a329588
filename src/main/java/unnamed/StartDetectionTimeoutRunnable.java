package unnamed;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateFlowActivity;

/**
 * Ends the wait for an already connected and authorized device: when none was detected in time,
 * the paused flow goes on and shows the cable instructions. Kind 12 is the only kind.
 */
public final class StartDetectionTimeoutRunnable implements Runnable {
    private static final TagLogger logger = new TagLogger("StartDetectionTimeout");
    private final UsbD2dMigrateFlowActivity activity;
    private final int kind;

    public StartDetectionTimeoutRunnable(UsbD2dMigrateFlowActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 12 is handled; any other kind fails at once.
        if (kind != 12) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        IosMigrationState state = activity.flowController;
        // When the flow is not paused, the timeout changes nothing, so running it late or more
        // than once has no further effect.
        if (state.isPaused2()) {
            logger.info("No device detected in time, showing the cable instructions.");
            state.clearPaused();
        }
    }
}
