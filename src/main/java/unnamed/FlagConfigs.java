package unnamed;

/** Where the flag configuration is held once it is known. */
public final class FlagConfigs {
    /**
     * A single holder shared by everyone who reads the configuration.
     */
    public static final Holder<FlagConfig> holder = new Holder<>();

    private FlagConfigs() {
    }
}
