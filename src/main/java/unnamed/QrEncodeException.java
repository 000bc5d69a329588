package unnamed;

/** The text does not fit in a QR symbol at the requested error correction level. */
public final class QrEncodeException extends Exception {
    /**
     * Thrown by QrEncoder.encode when even version 40 is too small for the text.
     */
    public QrEncodeException(String message) {
        super(message);
    }
}
