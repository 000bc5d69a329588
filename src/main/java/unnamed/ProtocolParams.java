package unnamed;

/** What a link to the other device reports to the protocol that runs over it. */
public interface ProtocolParams {
    /** 0 when the link is up, anything else when it could not be made. */
    void deliverConnectionResult(int result);

    /** One whole message from the other device. */
    void deliverMessage(byte[] message);

    /**
     * The link is gone; ProtocolImpl reports this only when it did not close the link itself.
     */
    void deliverDisconnected();

    /**
     * Reading the link failed; ProtocolImpl follows this with deliverDisconnected.
     */
    void deliverError();
}
