package unnamed;

/** Takes the failure of a call. */
public interface StatusSink {
    /**
     * The status passed in is the one that describes the failure.
     */
    void fail(CallStatus status);
}
