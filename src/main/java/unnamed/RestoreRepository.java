package unnamed;

/** Where the restore reads the backups of the account from. */
public interface RestoreRepository {
}
