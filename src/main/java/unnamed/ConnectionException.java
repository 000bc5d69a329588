package unnamed;

/** Connecting to the iPhone failed; the user is asked to plug it in again. */
public final class ConnectionException extends Exception {
    /**
     * Keeps the underlying failure as the cause.
     */
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
