package unnamed;

/** The background work runtime's logger, for the steps that log through it. */
public final class WorkLog {
    private WorkLog() {
    }

    /**
     * Always returns the one shared WorkLogger, so callers need not keep it.
     */
    public static WorkLogger log() {
        return WorkLogger.get();
    }
}
