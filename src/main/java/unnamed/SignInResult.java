package unnamed;

/** The result of a sign-in: its status and, on success, the account resolution. */
public final class SignInResult {
    public final ConnectionStatus status;
    public final AccountResolution resolution;

    /**
     * Both are stored as given; by the class doc, there is a resolution only on success.
     */
    public SignInResult(ConnectionStatus status, AccountResolution resolution) {
        this.status = status;
        this.resolution = resolution;
    }
}
