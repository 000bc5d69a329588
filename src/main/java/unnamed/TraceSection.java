package unnamed;

/** A traced section opened by {@link Tracing#beginSection}: see {@link TraceScope}. */
public final class TraceSection extends TraceScope {
    /**
     * Package-private: opened through Tracing.beginSection.
     */
    TraceSection(String name) {
        super(name);
    }
}
