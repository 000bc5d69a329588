package unnamed;

import android.content.Context;

/**
 * Client of the Clearcut event log: makes log events from message bytes. The shared instance
 * also tells whether a restore is ready to start.
 */
public final class AppDataHelper2 {
    /**
     * The shared instance has no context. restoreReady is volatile, so a flag set on one thread is
     * seen on others.
     */
    private static final AppDataHelper2 INSTANCE = new AppDataHelper2(null);

    public final Context context;
    /** Set once a restore can start. */
    public volatile boolean restoreReady;

    public AppDataHelper2(Context context) {
        this.context = context;
    }

    public static AppDataHelper2 getInstance() {
        return INSTANCE;
    }

    /**
     * Each call gives a new builder around the payload.
     */
    public LogEventBuilder createEvent(byte[] payload) {
        return new LogEventBuilder(payload);
    }
}
