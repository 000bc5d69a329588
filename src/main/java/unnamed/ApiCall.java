package unnamed;

/**
 * One remote block store operation, by code, that a client request carries. It runs only against
 * a connected services API; on a device without one the request fails before it runs.
 */
public final class ApiCall {
    /**
     * Final: one request carries exactly one operation code.
     */
    public final int code;

    public ApiCall(int code) {
        this.code = code;
    }
}
