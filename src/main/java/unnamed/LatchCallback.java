package unnamed;

/**
 * A service callback that releases the waiting caller when the answer comes. The kind tells which
 * call it answers (1: making the iOS restore metadata), for the log.
 */
public final class LatchCallback {
    private static final TaggedLogger logger = new TagLogger("LatchCallback");

    private final ResultLatch latch;
    private final int kind;

    public LatchCallback(ResultLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    /** The service answered with this status code (0 is success). */
    public void onResult(int statusCode) {
        // A nonzero status is only logged.
        if (statusCode != 0) {
            logger.warning("Call %d ended with status %d", kind, statusCode);
        }
        // Counts down on failure too, so the waiting caller is always released.
        latch.countDown();
    }
}
