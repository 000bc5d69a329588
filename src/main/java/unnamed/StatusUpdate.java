package unnamed;

/** A status of the source device that the USB session passes to its migration state. */
public final class StatusUpdate {
    /**
     * The source device's status, set once by the constructor.
     */
    public final int status;

    public StatusUpdate(int status) {
        this.status = status;
    }
}
