package unnamed;

/**
 * Host callback for when the user is done.
 */
public interface UsbDoneListener {

    /**
     * Called once the user finishes the USB flow.
     */
    public void onDone();

    /**
     * Called when the user confirms leaving the device management removal step.
     */
    void onDone3();
}
