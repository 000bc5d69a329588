package unnamed;

/** A file of an encrypted iPhone backup cannot be decrypted. */
public final class DecryptionException extends Exception {
    /**
     * The underlying failure is kept as the cause.
     */
    public DecryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
