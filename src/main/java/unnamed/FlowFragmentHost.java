package unnamed;

/**
 * Host callback for SetupFlowFragment.
 */
public interface FlowFragmentHost {
    /**
     * Called when the hosted fragment asks the flow to continue.
     */
    public void onContinueRequested();
}
