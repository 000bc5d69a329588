package unnamed;

/** The log handler that hands the metric code's log records to a backend. */
public final class BackendBinding implements LogHandler {
    /**
     * The backend that this handler passes log records to.
     */
    public final BaseLogBackend backend;
    private final int kind;

    public BackendBinding(BaseLogBackend backend, int kind) {
        this.backend = backend;
        this.kind = kind;
    }
}
