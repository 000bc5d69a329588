package unnamed;

/** Features the block store calls ask for. */
public final class ApiFeatures {
    /**
     * ApiScope compares by name and version, so an equal scope made elsewhere matches this one.
     */
    public static final ApiScope DEFAULT_FEATURE = new ApiScope("blockstore", 1);

    private ApiFeatures() {}
}
