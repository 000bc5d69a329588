package unnamed;

/** A screen that can stop the running transfer. */
public interface axr {
    /**
     * Called on the screen that should stop its transfer.
     */
    void cancelTransfer();
}
