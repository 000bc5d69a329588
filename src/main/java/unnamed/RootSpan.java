/*
 * Top-level span with an empty name, a fresh UUID and no delegate. Its failure is the single
 * NOOP_EXCEPTION, which ChildSpan children copy from it.
 */
package unnamed;

import java.util.WeakHashMap;

final class RootSpan extends NamedHandle<RootSpan> implements ChildFactory {

    static final SilentException NOOP_EXCEPTION;
    private final SilentException exception;

    public RootSpan() {
        super("", UuidGenerator.DEFAULT.nextUuid());
        this.exception = NOOP_EXCEPTION;
    }

    @Override
    public final Span createChild(String name, SpanOptions options, boolean managed) {
        if (managed) {
            WeakHashMap threadStates = SpanRegistry.threadStates;
        }
        // managed becomes the child's tracked flag directly, and createTrackedChild always passes
        // true.
        return new ChildSpan(name, this, options, managed);
    }

    @Override
    public final Span createTrackedChild(String name, SpanOptions options) {
        WeakHashMap threadStates = SpanRegistry.threadStates;
        return createChild(name, options, true);
    }

    @Override
    public final Exception getFailure() {
        return this.exception;
    }

    static {
        // A single exception instance, shared by every RootSpan and by each top-level ChildSpan.
        SilentException exception = new SilentException();
        NOOP_EXCEPTION = exception;
    }
}
