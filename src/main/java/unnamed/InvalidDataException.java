package unnamed;

/**
 * The stored bytes of a data store could not be read as its data; the cause of the IOException
 * a store read fails with.
 */
public final class InvalidDataException extends Exception {

    /**
     * The cause keeps the underlying read failure visible.
     */
    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
