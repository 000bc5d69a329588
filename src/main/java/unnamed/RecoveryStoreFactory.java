package unnamed;

/** Makes the recovery store on first use. */
public final class RecoveryStoreFactory implements ValueSupplier<RecoveryStore> {
    public static final RecoveryStoreFactory INSTANCE = new RecoveryStoreFactory();

    private RecoveryStoreFactory() {}

    @Override
    public RecoveryStore get() {
        // Every get returns a new, empty store.
        return new RecoveryStore();
    }
}
