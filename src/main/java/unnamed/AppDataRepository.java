package unnamed;

/** Gives access to the restored iPhone app data kept in its storage. */
public final class AppDataRepository {
    /**
     * The storage is kept as given; the repository reads through it.
     */
    public final BackupStorage source;

    public AppDataRepository(BackupStorage source) {
        this.source = source;
    }
}
