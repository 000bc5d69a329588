package unnamed;

/** The outcome of a handshake, handed to the step that finishes it. */
public final class HandshakeResult {
}
