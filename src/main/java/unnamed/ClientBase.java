package unnamed;

/** The base of a services API client: a client that has to stop says why and disconnects. */
public abstract class ClientBase implements ApiClient {
    public void reportError(String reason) {
        // The reason is passed on to disconnect unchanged.
        disconnect(reason);
    }
}
