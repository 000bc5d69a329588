package unnamed;

/** Something whose progress reporting starts when it is run. */
public interface ProgressTracker {
    /**
     * Called when the tracked thing is run; progress reporting begins here.
     */
    void start();
}
