package unnamed;

import android.content.Context;

/**
 * Follows the device-to-device wizard's life for the app: the wizard counts as running from its
 * start until its stop.
 */
public final class ContextHelper implements LifecycleTracker {
    private static final TaggedLogger logger = new TagLogger("ContextHelper");
    private static ContextHelper instance;

    public final Context context;
    private boolean running;

    private ContextHelper(Context context) {
        this.context = context;
    }

    /** The app's one tracker. */
    public static synchronized ContextHelper get(Context context) {
        if (instance == null) {
            // Keeps the application context so no activity is held by the singleton; later
            // contexts are ignored.
            instance = new ContextHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public synchronized void start() {
        logger.info("Wizard started");
        // Start and stop only set a flag; repeated calls leave the same state.
        running = true;
    }

    @Override
    public synchronized void stop() {
        logger.info("Wizard stopped");
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
