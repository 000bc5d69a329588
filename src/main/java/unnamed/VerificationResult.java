/*
 * A package certificate check result: OK is one shared success with no message or cause, and each
 * failure factory returns a new rejected result.
 */
package unnamed;

/** Whether a package's signing certificate was accepted, and why not. */
public final class VerificationResult {
    public static final VerificationResult OK = new VerificationResult(true, null, null);

    public final boolean valid;
    public final String message;
    public final Throwable cause;

    private VerificationResult(boolean valid, String message, Throwable cause) {
        this.valid = valid;
        this.message = message;
        this.cause = cause;
    }

    public static VerificationResult failure() {
        return new VerificationResult(false, "not allowed", null);
    }

    public static VerificationResult failure(String message) {
        return new VerificationResult(false, message, null);
    }

    public static VerificationResult failure(Throwable cause) {
        // The message stays fixed; details of the error are only in cause.
        return new VerificationResult(false, "error checking package", cause);
    }

    /**
     * Null for OK, so check valid first.
     */
    public String getErrorMessage() {
        return message;
    }
}
