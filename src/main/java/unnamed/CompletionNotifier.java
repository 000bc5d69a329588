package unnamed;

/** Tells a stream's listener that the stream is complete, on the stream's executor, once. */
public final class CompletionNotifier {
    public static final TaggedLogger LOG = new TagLogger("CompletionNotifier");
    public final Object executor;
    public final Object listener;
    /**
     * Volatile so a release on one thread is seen by the notifying thread; release only sets it,
     * and nothing here clears it.
     */
    public volatile boolean released;

    public CompletionNotifier(Object executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void release() {
        released = true;
    }
}
