package unnamed;

/**
 * Callback for a step's main action.
 */
public interface StepActionListener {
    void onStepAction();
}
