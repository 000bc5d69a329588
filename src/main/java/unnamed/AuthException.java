package unnamed;

/** A token could not be issued for an account; the base of the account service's failures. */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        // Keeps the cause so the service's failure stays in the trace.
        super(message, cause);
    }
}
