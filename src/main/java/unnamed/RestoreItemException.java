package unnamed;

/** One item of a transfer cannot be restored; the transfer goes on without it. */
public class RestoreItemException extends Exception {
    /**
     * Checked, so callers must handle a skipped item explicitly.
     */
    public RestoreItemException(String message) {
        super(message);
    }

    public RestoreItemException(String message, Throwable cause) {
        super(message, cause);
    }
}
