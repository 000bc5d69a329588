package unnamed;

/** The default storage settings bound by the app (see {@link ConfigurationDefaults}). */
public final class StorageConfigDefaults {
    /**
     * The same provider object as ConfigurationDefaults.storage, read when this class is
     * initialized.
     */
    public static final Provider<StorageConfigurations> INSTANCE = ConfigurationDefaults.storage;

    private StorageConfigDefaults() {}
}
