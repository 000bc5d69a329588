/*
 * A checked exception that carries a numeric error code with its message and optional cause; the
 * code is fixed at construction.
 */
package unnamed;

/**
 * A restore failure with its error code.
 */
public class RestoreException2 extends Exception {
    private final int code;

    public RestoreException2(String message, int code) {
        super(message);
        this.code = code;
    }

    public RestoreException2(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Returns the same code as getCode.
     */
    public final int getErrorCode() {
        return code;
    }
}
