package unnamed;

/** Holds the client of a service connection. */
public abstract class ConnectionHolder {
    /**
     * Fixed at construction and shared with subclasses.
     */
    public final ClientBase client;

    protected ConnectionHolder(ClientBase client) {
        this.client = client;
    }

    /** Ends the connection. */
    public abstract void disconnect();
}
