package unnamed;

/**
 * Listen for cancellation of a {@link Task}.
 */
public interface CancelListener extends OnCanceledListener {
    /**
     * Called once the observed task has been canceled.
     */
    void onCanceled();
}
