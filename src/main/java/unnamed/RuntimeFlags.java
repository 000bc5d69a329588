package unnamed;

/** Supplies one shared IosBackupFlags backed by IosBackupFlagsImpl. */
public final class RuntimeFlags implements Provider<IosBackupFlags> {
    public static final RuntimeFlags INSTANCE = new RuntimeFlags();
    private final Provider<IosBackupFlags> provider;

    private RuntimeFlags() {
        // Runs once, when INSTANCE is made, so only one IosBackupFlagsImpl is built here.
        Provider ofInstance = ListUtils.ofInstance(new IosBackupFlagsImpl());
        provider = ListUtils.single(ofInstance);
    }

    /** Whether a summary is logged when some message attachments fail to restore. */
    public static boolean isSummaryEnabled() {
        // Reads through the shared INSTANCE on every call.
        return INSTANCE.get().shouldAddLogsForPartialFailure();
    }

    @Override
    public IosBackupFlags get() {
        return provider.get();
    }
}
