package unnamed;

/** A setup page whose footer button tries the failed step again. */
public abstract class RetryFragment extends BaseSetupFragment {
    /**
     * Called from the footer button. Each page decides which step it repeats.
     */
    public abstract void retry();
}
