package unnamed;

/** How metrics sync: whether it is on and its options. */
public final class SyncConfig {
    /**
     * Sync off, with the default options.
     */
    public static final SyncConfig DEFAULT = new SyncConfig(false, PrimesConfig.DEFAULT_INSTANCE);
    public final boolean enabled;
    public final PrimesConfig options;

    public SyncConfig(boolean enabled, PrimesConfig options) {
        this.enabled = enabled;
        this.options = options;
    }
}
