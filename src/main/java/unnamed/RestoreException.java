package unnamed;

/**
 * Checked exception that carries only a message.
 */
final class RestoreException extends Exception {
    public RestoreException(String message) {
        super(message);
    }
}
