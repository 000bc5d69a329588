package unnamed;

/** Read-only view of the Wi-Fi device-to-device flags. */
public interface WifiD2dFlags {
    long getTargetPostSetupCallsMaxRetries();

    long getTargetPostSetupCallsTimeoutMillis();

    long getWifiD2dBandwidthUpgradeTimeoutMillis();

    long getCwtcMinThroughputEstimate();

    long getTargetConnectionTimeoutMillis();

    long getTargetMaxConnectionRetries();

    long getTransferMinThroughputEstimate();

    long getSendStreamHeaderMinMinorProtocolVersion();

    StringList getDenylistedSourceDevicesRegexes();

    boolean isTargetAllowWifiAwareAdvertised();

    boolean isTargetAllowWifiLanAdvertised();

    boolean isWifiRestoreChoiceScreenEnabled();

    /** The lowest minor protocol version that sends a stream header. */
    static long headerMinorVersion() {
        // Goes through the shared provider on every call instead of keeping the value here.
        return WifiD2dFlagsProvider.INSTANCE.get().getSendStreamHeaderMinMinorProtocolVersion();
    }
}
