package unnamed;

/** Opens the trace of the app's start, back-dated to the process start. */
public final class StartupTracer {
    public static final StartupTracer INSTANCE = new StartupTracer();

    private StartupTracer() {}

    public StartupTrace beginTrace(long traceStartNanos, long startNanos) {
        // A new trace on each call; the tracer keeps no state.
        return new StartupTrace(traceStartNanos, startNanos);
    }
}
