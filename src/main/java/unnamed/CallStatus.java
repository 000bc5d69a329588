package unnamed;

/** How a call on a client stream ended: a code, a description and the cause, if any. */
public final class CallStatus {
    public static final CallStatus FAILURE = new CallStatus(1, null, null);
    public static final CallStatus IO_FAILURE = new CallStatus(2, null, null);
    public static final CallStatus CREDENTIALS_FAILURE = new CallStatus(3, null, null);

    public final int code;
    public final String details;
    public final Throwable cause;

    /**
     * Instances never change; the shared constants rely on that.
     */
    private CallStatus(int code, String details, Throwable cause) {
        this.code = code;
        this.details = details;
        this.cause = cause;
    }

    /**
     * Returns a copy with the new description; code and cause are kept.
     */
    public CallStatus withDescription(String description) {
        return new CallStatus(code, description, cause);
    }

    /**
     * Returns a copy with the new cause; code and description are kept.
     */
    public CallStatus withCause(Throwable error) {
        return new CallStatus(code, details, error);
    }
}
