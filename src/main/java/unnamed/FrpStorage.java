package unnamed;

import android.content.Context;

/**
 * Holds the app context for work done outside an activity: token requests, screen events, and,
 * when it wraps a USB port, that port.
 */
public final class FrpStorage {
    private static final TaggedLogger logger = new TagLogger("FrpStorage");

    public final Context context;
    public final AppDataHelper2 appDataHelper;
    /** The platform UsbPort this object stands for, when it was made for a port. */
    public Object usbPort;

    /**
     * appDataHelper stays null.
     */
    public FrpStorage(Context context) {
        this(context, null);
    }

    public FrpStorage(Context context, AppDataHelper2 appDataHelper) {
        this.context = context;
        this.appDataHelper = appDataHelper;
    }

    /**
     * An instance made for a port has no context and no data helper; both stay null. usbPort is
     * set only by this constructor.
     */
    public FrpStorage(Object usbPort) {
        this.context = null;
        this.appDataHelper = null;
        this.usbPort = usbPort;
    }

    /** Records the user's action on a setup screen. */
    public final void record(int screen, int action, boolean deferred) {
        // Only logs; nothing is stored. deferred is printed through %b.
        logger.info("Screen %d: action %d (deferred setup: %b)", screen, action, deferred);
    }

    public final void logEvent(int screen, int action, boolean deferred) {
        record(screen, action, deferred);
    }
}
