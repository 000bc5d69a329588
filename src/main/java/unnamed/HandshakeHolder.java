package unnamed;

/** Holds the {@link Handshaker} of a connection. */
public final class HandshakeHolder {
    /**
     * Final; a different handshaker needs a new holder.
     */
    public final Handshaker handshaker;

    public HandshakeHolder(Handshaker handshaker) {
        this.handshaker = handshaker;
    }
}
