package unnamed;

/** A remote read, by code, that a client request carries; see {@link ApiCall}. */
public final class ApiCallRunner {
    /**
     * Final: the code is fixed when the runner is made.
     */
    public final int code;

    public ApiCallRunner(int code) {
        this.code = code;
    }
}
