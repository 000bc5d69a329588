/*
 * Span nested under a parent span. It takes its UUID from the parent through NamedHandle and
 * copies the parent's failure. The second constructor instead makes a top-level span with a fresh
 * UUID and the shared RootSpan no-op failure.
 */
package unnamed;

import java.util.WeakHashMap;

final class ChildSpan extends NamedHandle implements ChildFactory {
    private final boolean tracked;
    private final Exception failure;

    public ChildSpan(String name, ChildFactory parent, SpanOptions options, boolean tracked) {
        super(name, parent);
        Checks.check(options.valid);
        this.failure = parent.getFailure();
        this.tracked = tracked;
    }

    public final Span createChild(String name, SpanOptions options, boolean managed) {
        if (managed && !tracked) {
            WeakHashMap threadStates = SpanRegistry.threadStates;
        }
        // The child is tracked when this span is tracked or managed is true. For example, tracked
        // false and managed true gives a tracked child.
        return new ChildSpan(name, this, options, managed && !tracked || tracked);
    }

    public final Span createTrackedChild(String name, SpanOptions options) {
        // Always passes managed as true, so the child is always tracked.
        return createChild(name, options, true);
    }

    public final Exception getFailure() {
        return failure;
    }

    public ChildSpan(String name, SpanOptions options, boolean tracked) {
        super(name, UuidGenerator.DEFAULT.nextUuid());
        Checks.check(options.valid);
        this.failure = RootSpan.NOOP_EXCEPTION;
        this.tracked = tracked;
    }
}
