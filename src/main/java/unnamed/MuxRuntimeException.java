/*
 * Unchecked exception that carries a numeric code with its message; the cause-only form uses code
 * 50.
 */
package unnamed;

public class MuxRuntimeException extends RuntimeException {

    public final int code;

    public MuxRuntimeException(final String message, int code) {
        super(message);
        this.code = code;
    }

    public MuxRuntimeException(final String message, final Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public MuxRuntimeException(final Throwable cause) {
        super(cause);
        this.code = 50;
    }
}
