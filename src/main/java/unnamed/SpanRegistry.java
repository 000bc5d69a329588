package unnamed;

import java.util.WeakHashMap;

/**
 * Keeps the current span of each thread. A new scope opens a child of the current span and makes
 * it current; closing the span makes its parent current again.
 */
final class SpanRegistry {
    /** Current span of each live thread; guarded by itself. */
    static final WeakHashMap<Thread, Span> threadStates = new WeakHashMap<>();

    private SpanRegistry() {}

    static Span current() {
        Thread thread = Thread.currentThread();
        // WeakHashMap is not thread-safe, so every read and write holds its lock.
        synchronized (threadStates) {
            Span span = threadStates.get(thread);
            // A thread with no span yet gets a fresh root, stored so later calls on that thread
            // see the same root.
            if (span == null) {
                span = new RootSpan();
                threadStates.put(thread, span);
            }
            return span;
        }
    }

    static void setCurrent(Span span) {
        synchronized (threadStates) {
            threadStates.put(Thread.currentThread(), span);
        }
    }

    public static TraceScope begin(String name) {
        return new TraceScope(name);
    }

    /** Makes the parent current again on this thread if the span is the current one. */
    static void closeSpan(Span span) {
        Thread thread = Thread.currentThread();
        synchronized (threadStates) {
            // Only the current span is replaced, and a root with no parent stays current, so
            // closing out of order or closing the root changes nothing.
            if (threadStates.get(thread) == span && span.getDelegate() != null) {
                threadStates.put(thread, span.getDelegate());
            }
        }
    }

    /** The names from the root down to the span, e.g. "Application creation -> Application.onCreate". */
    static String describe(Span span) {
        StringBuilder path = new StringBuilder(span.getName());
        // Stops at the first parent with an empty name, which leaves that parent and all above it
        // out of the path.
        for (Span parent = span.getDelegate(); parent != null && !parent.getName().isEmpty(); parent = parent.getDelegate()) {
            path.insert(0, parent.getName() + " -> ");
        }
        return path.toString();
    }
}
