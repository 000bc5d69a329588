package unnamed;

import java.util.UUID;

/** A named piece of a trace; children are made under it and closing it ends it. */
interface Span extends AutoCloseable {
    /**
     * Declared without a checked exception, so a span in try-with-resources needs no catch.
     */
    @Override
    void close();

    /** The parent span, or null for a root. */
    Span getDelegate();

    String getName();

    UUID getUuid();

    Span createTrackedChild(String name, SpanOptions options);
}
