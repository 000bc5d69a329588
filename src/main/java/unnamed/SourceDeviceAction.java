package unnamed;

/** What follows a protocol step sent to the source; kind 0, the only one, notes the request. */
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
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        logger.info("Authorization requested from the source");
    }
}
