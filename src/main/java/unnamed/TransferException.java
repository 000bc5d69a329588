package unnamed;

/** An item of a data flavor cannot be written where its handler puts it. */
public final class TransferException extends RestoreItemException {
    public TransferException(String message) {
        super(message);
    }

    /**
     * cause is passed on so the underlying failure stays attached.
     */
    public TransferException(String message, Throwable cause) {
        super(message, cause);
    }
}
