package unnamed;

/** Resets the readers when a read times out (TaskRunnable2 code 7), and reports state 5. */
public final class ReadTimeoutWatcher {
    /**
     * One logger is shared by all instances.
     */
    public static final TaggedLogger log = new TagLogger("ReadTimeoutWatcher");
    public final ProgressListener progressListener;
    public final ReaderPool readerPool;

    public ReadTimeoutWatcher(ProgressListener progressListener, ReaderPool readerPool) {
        this.progressListener = progressListener;
        this.readerPool = readerPool;
    }

    /** The readers that a timeout restarts. */
    public interface ReaderPool {
        /**
         * Restarts the readers; the watcher calls this when a read times out.
         */
        void reset();
    }
}
