package unnamed;

/** A file of the restore could not be opened for writing. */
public final class FileOpenException extends RuntimeException {
    /**
     * This is unchecked, so callers need not declare it. The cause keeps the underlying failure.
     */
    public FileOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
