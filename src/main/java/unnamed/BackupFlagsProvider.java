/*
 * Hands out one BackupFlags object through a static INSTANCE and a static helper. Constructing the
 * provider creates a BackupFlagsImpl, which runs that class's flag registration.
 */
package unnamed;

public final class BackupFlagsProvider implements Provider<BackupFlags> {
    public static final BackupFlagsProvider INSTANCE = new BackupFlagsProvider();
    private final Provider<BackupFlags> provider;

    public BackupFlagsProvider() {
        Provider ofInstance = ListUtils.ofInstance(new BackupFlagsImpl());
        provider = ListUtils.single(ofInstance);
    }

    public static boolean isSkipCloudRestoreIfCrashed() {
        return INSTANCE.get().isSkipCloudRestoreIfCrashed();
    }

    @Override // unnamed.Provider
    public final BackupFlags get() {
        return this.provider.get();
    }
}
