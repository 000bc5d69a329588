package unnamed;

/**
 * Fires when {@link TransferringFragment} has waited long enough: setup goes on while the
 * transfer continues in the background.
 */
public final class TimeoutRunnable implements Runnable {
    private final TransferringFragment fragment;

    /** kind names the timeout; the transfer screen has only this one. */
    public TimeoutRunnable(TransferringFragment fragment, int kind) {
        // kind is not kept; every instance acts the same.
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fragment with no activity does nothing, so a late timeout is dropped.
        if (fragment.getActivity() != null) {
            fragment.getTransferActivity().onComplete();
        }
    }
}
