package unnamed;

import java.util.concurrent.Executor;

/** One call's stream; closing it tells the listener once, on the stream's executor. */
public final class ClientStream {
    /** The kind of TaskRunnable4 that tells the listener (its default branch). */
    private static final int NOTIFY_CLOSED = 20;

    public final Listener listener;
    private final Executor executor;
    /**
     * Guarded by this stream's monitor; only the first close sets it.
     */
    private boolean closed;

    public ClientStream(Executor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Closes the stream with status; cancelled tells whether the client gave up the call. */
    public void close(CallStatus status, boolean cancelled) {
        synchronized (this) {
            // Later closes return here, so the listener hears of the end once.
            if (closed) {
                return;
            }
            closed = true;
        }
        // Posted outside the lock, so even a direct executor never calls the listener while this
        // monitor is held.
        executor.execute(new TaskRunnable4(this, status, NOTIFY_CLOSED));
    }

    /** Told how the call ended. */
    public interface Listener {
        void onClosed(int code, String details);
    }
}
