package unnamed;

/** Starts the storage metric settings (see {@link StorageConfigurations}). */
public final class StorageConfig {
    private StorageConfig() {}

    /**
     * Each call gives a fresh builder, with the metric off until it is set.
     */
    public static StorageConfigBuilder newBuilder() {
        return new StorageConfigBuilder();
    }
}
