package unnamed;

/** A change of a connection's status, for {@link ConnectionEventHandler#handleStatusEvent}. */
public final class StatusEvent {
    /**
     * Set once by the constructor and never changed afterwards.
     */
    public final int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}
