package unnamed;

/** A transfer screen's host: the user may skip the step or cancel the transfer. */
public interface BaseCallback extends NavigationHandler {
    /**
     * Cancels the whole transfer, whereas skipping leaves only this step.
     */
    void onCancel();
}
