package unnamed;

/** The Smart Setup queries that a request is made for (see {@link SetupOptions}). */
public final class SetupScopes {
    /**
     * The same strings as the SetupOptions feature names, so change both together.
     */
    public static final String ACCOUNT_INFO = "smart_setup_account_info";
    public static final String ESIM = "smart_setup_esim_activation";

    private SetupScopes() {}
}
