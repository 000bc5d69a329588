package unnamed;

/**
 * Host callbacks for the USB setup pages.
 */
public interface UsbStepHost extends ContinueListener {

    /**
     * Called when the user cancels the USB setup.
     */
    void onCancel();

    /**
     * Called when the USB setup finishes.
     */
    void onSetupComplete();

    /**
     * Called when the user goes back out of the USB setup, which cancels it.
     */
    default void goBack() {
        onCancel();
    }
}
