package unnamed;

import java.util.concurrent.Callable;

/**
 * The background step of a helper, chosen by kind: 3 loads the factory reset protection (FRP)
 * status for {@link FrpHelper}.
 */
public final class TaskCallable implements Callable<Void> {
    private final FrpHelper frpHelper;
    private final int kind;

    /**
     * The kind is only logged; it does not change what call does.
     */
    public TaskCallable(FrpHelper frpHelper, int kind) {
        this.frpHelper = frpHelper;
        this.kind = kind;
    }

    @Override
    public Void call() {
        // The FRP status comes from the device's account service; this device has none, so there
        // is no status to load.
        FrpHelper.logger.info("No FRP status service on this device (kind %d)", kind);
        // Always returns null without loading a status, whatever the kind.
        return null;
    }
}
