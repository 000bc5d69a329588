package unnamed;

/** A QR code could not be drawn, because its text could not be encoded. */
public final class QrRenderException extends RuntimeException {
    public QrRenderException(Throwable cause) {
        // The encoding failure is kept as the cause.
        super(cause);
    }
}
