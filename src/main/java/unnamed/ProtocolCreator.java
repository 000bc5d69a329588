package unnamed;

/** Makes the link to the other device for the protocol that is to run over it. */
public interface ProtocolCreator<T> {
    /**
     * Called once per link, with the params the new link will report to.
     */
    T create(ProtocolParams protocol);
}
