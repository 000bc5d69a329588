package unnamed;

/** The token service turned a token request down; the same failure as {@link AuthException}. */
public class GmsAuthException extends AuthException {
    /**
     * Catching AuthException also catches this type.
     */
    public GmsAuthException(String message) {
        super(message);
    }

    public GmsAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
