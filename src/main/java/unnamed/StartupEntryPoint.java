package unnamed;

/** Entry point of the app component that opens the trace of the app's start. */
public interface StartupEntryPoint {
    /**
     * All entry points share the single tracer unless an implementation overrides this.
     */
    default StartupTracer tracer() {
        return StartupTracer.INSTANCE;
    }
}
