package unnamed;

/** The Smart Setup API features that the account and eSIM queries need. */
public final class SetupOptions {
    /**
     * These names equal the strings in SetupScopes, so change both together.
     */
    public static final ApiScope ACCOUNT_INFO = new ApiScope("smart_setup_account_info", 1L);
    public static final ApiScope ESIM_ACTIVATION = new ApiScope("smart_setup_esim_activation", 1L);

    private SetupOptions() {}
}
