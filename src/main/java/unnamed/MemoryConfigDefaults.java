package unnamed;

/** The default memory settings bound by the app (see {@link ConfigurationDefaults}). */
public final class MemoryConfigDefaults {
    /**
     * The same provider as ConfigurationDefaults.memory, not a copy of it.
     */
    public static final Provider<MemoryConfigurations> INSTANCE = ConfigurationDefaults.memory;

    private MemoryConfigDefaults() {}
}
