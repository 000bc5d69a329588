package unnamed;

/** A scheduled job that stops doing its work once cancelled (see {@link GservicesLoader#cancel}). */
public abstract class CancellableRunnable implements Runnable {
    /**
     * Volatile, so a cancel from another thread is seen by the running job without a lock.
     */
    public volatile boolean cancelled;
}
