package unnamed;

/**
 * Host callbacks for {@link UsbConfirmFragment}.
 */
public interface UsbConfirmListener {

    /**
     * Called when the user accepts the confirmation.
     */
    void onContinue();

    /**
     * Called when the user declines the confirmation.
     */
    void onCancel();
}
