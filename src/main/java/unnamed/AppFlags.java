package unnamed;

/** App settings with no flag known for them; each answers the value the code implies. */
public final class AppFlags {
    /** Packages, separated by commas, left out of the app data restore: none. */
    public static final Provider<String> excludedPackages = () -> "";

    /**
     * Only static providers; the private constructor stops instances.
     */
    private AppFlags() {}
}
