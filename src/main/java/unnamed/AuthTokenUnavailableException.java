package unnamed;

/** The account manager returned no auth token for the account. */
public final class AuthTokenUnavailableException extends Exception {
    /**
     * Not an AuthException, so handlers of that type do not catch it.
     */
    public AuthTokenUnavailableException() {
        super("Auth token unavailable");
    }
}
