package unnamed;

/** What is known of the app's start for tracing it. */
public final class StartupTraceState {
    private static final StartupTraceState INSTANCE = new StartupTraceState();

    private StartupTraceState() {}

    public static StartupTraceState get() {
        return INSTANCE;
    }

    public boolean hasStartTime() {
        // Zero means the process start time is unknown, so only a positive time counts.
        return StartupClock.startTimeMillis() > 0;
    }

    public StartupTraceSection beginStartupSection() {
        return new StartupTraceSection();
    }
}
