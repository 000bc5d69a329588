package unnamed;

/** The service that holds the keys of the account's backups. */
public interface KeyService {
}
