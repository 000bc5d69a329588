package unnamed;

/** A failure of a TCP connection carried over usbmux, with a numeric code. */
public final class TcpException extends MuxRuntimeException {
    /**
     * The code is handed on with the message to MuxRuntimeException.
     */
    public TcpException(String message, int code) {
        super(message, code);
    }

    public TcpException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
