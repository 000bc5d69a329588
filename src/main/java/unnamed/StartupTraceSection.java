package unnamed;

/** The section that covers the app's start when no process start time is known: see {@link TraceScope}. */
public final class StartupTraceSection extends TraceScope {
    StartupTraceSection() {
        // Same name as StartupTrace, but no start time is passed.
        super("Startup");
    }
}
