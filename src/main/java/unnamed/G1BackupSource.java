package unnamed;

/** Where the Google One backup of the account is read from. */
public interface G1BackupSource {
}
