package unnamed;

/** The trace of the app's start, counted from the process start: see {@link TraceScope}. */
public final class StartupTrace extends TraceScope {
    /**
     * @param traceStartNanos the start on the trace clock (see {@link StartupClock#toTraceTime})
     * @param startNanos the start in SystemClock.elapsedRealtimeNanos() time
     */
    public StartupTrace(long traceStartNanos, long startNanos) {
        // startNanos goes to the span as its start, so the trace is back-dated instead of starting
        // now.
        super("Startup", startNanos);
    }
}
