package unnamed;

/** The outcome of resolving the account for a sign-in, with its account accessor. */
public final class AccountResolution {
    public final ConnectionStatus status;
    private final AccountAccessor accountAccessor;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public AccountResolution(ConnectionStatus status, AccountAccessor accountAccessor) {
        this.status = status;
        this.accountAccessor = accountAccessor;
    }

    public AccountAccessor getAccountAccessor() {
        return accountAccessor;
    }
}
