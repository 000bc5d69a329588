package unnamed;

/**
 * What follows a protocol step sent to the source. Kind 0, after the auth-init step: the source
 * device is asked to authorize the transfer, and the request is noted with where the source was
 * found; its answer comes back over the link as an authorization packet.
 */
public final class SourceDeviceAction implements Runnable {
    private static final TaggedLogger logger = new TagLogger("SourceDeviceAction");
    private final SourceDevice source;
    private final int kind;

    public SourceDeviceAction(SourceDevice source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 is handled; any other kind is a programming error and fails at once instead
        // of doing nothing.
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // findSource may give null when no source was found, and that null is logged as it is.
        logger.info("Authorization requested from the source at %s", source.findSource());
    }
}
