package unnamed;

/**
 * Reports error codes and error messages to the logger of its owner, and keeps the last code.
 */
public final class ErrorReporter {
    public final WarningReporter.Owner owner;
    /** The last code reported, or 0. */
    public volatile int lastErrorCode;

    public ErrorReporter(WarningReporter.Owner owner) {
        this.owner = owner;
    }

    public void report(int code) {
        // Kept before logging, so the code stays recorded even if logging fails.
        lastErrorCode = code;
        owner.logger.log(6, "Error code " + code);
    }
}
