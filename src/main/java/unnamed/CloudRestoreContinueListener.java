package unnamed;

/** Interface that listening "continue" actions in CloudRestoreContinueFragment. */
public interface CloudRestoreContinueListener {
    // Called if the user selects continue, or if the auto-continue timeout has finished.
    void onContinue();
}
