package unnamed;

/**
 * Base fragment that forwards continueFlow to its FlowFragmentHost.
 */
public class SetupFlowFragment extends BaseSetupFragment {
    /**
     * The activity must implement FlowFragmentHost or this cast throws.
     */
    public final void continueFlow() {
        ((FlowFragmentHost) w()).onContinueRequested();
    }

    @Override
    public final int getMetricsCategory() {
        return 24;
    }
}
