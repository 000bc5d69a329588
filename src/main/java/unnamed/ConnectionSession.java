package unnamed;

/** A transport connection together with the listener of its transport. */
public final class ConnectionSession {
    /**
     * Both fields are set once in the constructor and never change.
     */
    public final TransportListener listener;
    public final TransportConnection connection;

    public ConnectionSession(TransportListener listener, TransportConnection connection) {
        this.listener = listener;
        this.connection = connection;
    }
}
