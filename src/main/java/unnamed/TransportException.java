package unnamed;

/** A failure of the byte transport under usbmux (USB), with a numeric code. */
public final class TransportException extends MuxRuntimeException {
    /**
     * Callers pass a numeric code, such as 124 for a failed USB write.
     */
    public TransportException(String message, int code) {
        super(message, code);
    }

    public TransportException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
