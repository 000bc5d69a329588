package unnamed;

/** Writing a backup archive of restored data failed. */
public final class BackupException extends Exception {
    public BackupException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so it shows in stack traces.
     */
    public BackupException(String message, Throwable cause) {
        super(message, cause);
    }
}
