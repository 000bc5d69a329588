package unnamed;

/**
 * What the pairing and session states report to: the queue whose executor runs callbacks for the
 * device, the error reporter and pairing status, and the ready signal.
 */
public abstract class StateCallbacks {
    /** The callback queue: its executor and the device listener to notify. */
    public final Object dispatcher;
    public final ErrorReporter errorReporter;
    public final PairingStatus pairingStatus;

    /**
     * Subclasses pass all three once; the fields are final, so they cannot be swapped later.
     */
    protected StateCallbacks(Object dispatcher, ErrorReporter errorReporter, PairingStatus pairingStatus) {
        this.dispatcher = dispatcher;
        this.errorReporter = errorReporter;
        this.pairingStatus = pairingStatus;
    }

    /** The device is paired, or its session is started, and can be used. */
    public abstract void onReady();
}
