package unnamed;

/** A link to the other device made by a ProtocolCreator. */
public abstract class Protocol extends D2dTransport {
    protected Protocol(ProtocolParams protocol) {
        // The params receive everything this link reports: the connection result, messages, errors
        // and disconnects.
        super(protocol);
    }
}
