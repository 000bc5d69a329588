package unnamed;

/**
 * An unchecked failure of a store step, with the error code of its cause.
 */
public final class StoreException extends RuntimeException {
    /**
     * The error code of the cause, which can be read without parsing the message.
     */
    public final int code;

    public StoreException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
