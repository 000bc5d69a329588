package unnamed;

import android.os.SystemClock;
import android.os.Trace;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A traced section of work: opening it starts a child span of the thread's current span and a
 * system trace section; closing it ends both. A scope attached to a future ends when the future
 * completes; closing it then only gives the thread its previous span back.
 */
public class TraceScope implements AutoCloseable {
    /**
     * Shared by all scopes so each async section gets its own cookie; begin and end must pass the
     * same one.
     */
    private static final AtomicInteger cookies = new AtomicInteger();

    private final Span span;
    private final int cookie = cookies.incrementAndGet();
    private final long startNanos;
    private final AtomicBoolean ended = new AtomicBoolean();
    private volatile boolean attached;

    TraceScope(String name) {
        this(name, SystemClock.elapsedRealtimeNanos());
    }

    /** A scope that counts from an earlier start, in SystemClock.elapsedRealtimeNanos() time. */
    TraceScope(String name, long startNanos) {
        // The child is made from the current span before this scope replaces it as current.
        this.span = SpanRegistry.current().createTrackedChild(name, SpanOptions.DEFAULT);
        this.startNanos = startNanos;
        SpanRegistry.setCurrent(span);
        Trace.beginAsyncSection(traceName(name), cookie);
    }

    private static String traceName(String name) {
        // Cut to 127 characters, the platform limit; begin and end cut alike, so names match. A
        // 200-character name keeps its first 127.
        return name.length() > 127 ? name.substring(0, 127) : name;
    }

    /** Ends the scope when the future completes instead of when it is closed. */
    public final void attach(ListenableFuture<?> future) {
        attached = true;
        // Runnable::run calls end on the thread completing the future, or at once if already done.
        future.addListener(this::end, Runnable::run);
    }

    private void end() {
        // Lets end run once, whether the listener or close() comes first.
        if (ended.compareAndSet(false, true)) {
            Trace.endAsyncSection(traceName(span.getName()), cookie);
            if (android.util.Log.isLoggable("Tracing", android.util.Log.VERBOSE)) {
                // Integer division drops the remainder: 2,500,000 ns logs as 2 ms.
                long millis = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1000000L;
                android.util.Log.v("Tracing", span + " took " + millis + " ms");
            }
        }
    }

    @Override
    public final void close() {
        span.close();
        if (!attached) {
            end();
        }
    }
}
