package unnamed;

/** How long each call to the Google One backup service may take. */
public final class G1TimeoutConfig {
    /**
     * In seconds, not milliseconds: 10 means ten seconds per call.
     */
    static final long TIMEOUT_SECONDS = 10L;

    private G1TimeoutConfig() {}

    public static long getTimeoutSeconds() {
        return TIMEOUT_SECONDS;
    }
}
