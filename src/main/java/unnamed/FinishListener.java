package unnamed;

/**
 * Told that a piece of work has finished.
 */
public interface FinishListener {
    /**
     * Called when the work has finished; it carries no result or error.
     */
    void onFinished();
}
