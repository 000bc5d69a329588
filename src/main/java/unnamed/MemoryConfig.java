package unnamed;

/** Starts the memory metric settings (see {@link MemoryConfigurations}). */
public final class MemoryConfig {
    private MemoryConfig() {}

    /**
     * Each call returns a new builder with its own settings.
     */
    public static MonitorConfigBuilder newBuilder() {
        return new MonitorConfigBuilder();
    }
}
