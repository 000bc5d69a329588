package unnamed;

/**
 * A link to the other device that carries whole messages. The transport reports to its protocol
 * (a BaseTransport): the connection result, each message that arrives, errors and the close.
 */
public abstract class D2dTransport {
    /**
     * Fixed for the life of the transport. All events go to it.
     */
    protected final ProtocolParams protocol;

    protected D2dTransport(ProtocolParams protocol) {
        this.protocol = protocol;
    }

    /** Starts connecting; the result goes to the protocol's connection result. */
    public abstract void open();

    /** Sends one message. */
    public abstract void send(byte[] message);

    /**
     * Ends the link; the protocol hears about the close.
     */
    public abstract void close();
}
