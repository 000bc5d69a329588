package unnamed;

/** A transport read that ended before the asked number of bytes came, with a numeric code. */
public final class ReadException extends MuxRuntimeException {
    /**
     * Both forms hand the code to MuxRuntimeException; the second also keeps the underlying
     * failure as cause.
     */
    public ReadException(String message, int code) {
        super(message, code);
    }

    public ReadException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
