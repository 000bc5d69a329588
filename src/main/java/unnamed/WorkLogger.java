package unnamed;

/** Shared logger of the background work runtime. */
public final class WorkLogger extends AppLogger {
    /**
     * Made once when the class loads, and every get() returns it.
     */
    private static final WorkLogger INSTANCE = new WorkLogger();

    private WorkLogger() {
        // Every line logged through it carries this tag.
        super("WorkManager");
    }

    public static WorkLogger get() {
        return INSTANCE;
    }
}
