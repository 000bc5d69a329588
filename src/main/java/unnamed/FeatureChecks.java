package unnamed;

/**
 * Whether the connection to the source is kept after the transfer: only for the end-to-end tests
 * over TCP, which reuse it; otherwise the protocol is let go once the transfer has ended.
 */
public final class FeatureChecks {
    private FeatureChecks() {
    }

    public static boolean isEnabled() {
        // Read anew on each call; the result is not kept here.
        return FeatureFlags.enableTcpTransportInD2dForE2eTesting.get();
    }
}
