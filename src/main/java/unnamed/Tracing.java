package unnamed;

/** Entry to tracing: opens trace sections on the calling thread (see {@link TraceScope}). */
public final class Tracing {
    private Tracing() {}

    /** The tracing handle that a data store keeps. */
    public static Tracing create() {
        // Each call makes a new handle; it holds no state.
        return new Tracing();
    }

    /** Gives the calling thread its root span, so that the first section has a parent. */
    public static void prepare() {
        // Called for its effect on the thread's span registry; the result is dropped.
        SpanRegistry.current();
    }

    public static TraceSection beginSection(String name) {
        return new TraceSection(name);
    }

    public static TraceScope traceScope(String name) {
        return new TraceScope(name);
    }
}
