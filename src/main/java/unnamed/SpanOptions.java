package unnamed;

/** Options of a new span; only valid options may make one. */
final class SpanOptions {
    /**
     * The shared default; it is valid, so it may make a span.
     */
    static final SpanOptions DEFAULT = new SpanOptions(true);

    final boolean valid;

    SpanOptions(boolean valid) {
        this.valid = valid;
    }
}
