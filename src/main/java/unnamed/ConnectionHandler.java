package unnamed;

/** The connection of one service API, told when connecting fails. */
public interface ConnectionHandler {
    void onConnectionFailed(ConnectionStatus status);
}
