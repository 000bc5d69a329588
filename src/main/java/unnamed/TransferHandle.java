package unnamed;

/** The link to the other device that a Wi-Fi flow's task factory makes for its protocol. */
public abstract class TransferHandle extends D2dTransport {
    protected TransferHandle(ProtocolParams protocol) {
        // Protected: only subclasses build a handle, each for its protocol.
        super(protocol);
    }
}
