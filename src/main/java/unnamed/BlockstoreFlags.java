package unnamed;

/** Block store settings with no flag known for them; each is on, as the feature flags default. */
public final class BlockstoreFlags implements Provider<BlockstoreFlags> {
    /**
     * The single shared instance; get() returns it, so provider and flags are the same object.
     */
    public static final BlockstoreFlags instance = new BlockstoreFlags();

    private BlockstoreFlags() {}

    @Override
    public BlockstoreFlags get() {
        return this;
    }

    /** Whether apps are told of restored block store data when the transfer ends. */
    public boolean enableRestoreNotification() {
        // A fixed value, not read from any flag store.
        return true;
    }
}
