/*
 * Implements WifiD2dFlags with twelve stored flags, one per getter, each registered in the static
 * block on a factory built from a URI for a fixed package name. Getters re-read their flag on
 * every call and unbox numbers and booleans. As the registered keys state, the two throughput
 * estimates are in bytes per minute and the timeouts are in milliseconds.
 */
package unnamed;

public final class WifiD2dFlagsImpl implements WifiD2dFlags {
    public static final Flag<Long> targetPostSetupCallsMaxRetries;
    public static final Flag<Long> targetPostSetupCallsTimeoutMillis;
    public static final Flag<Long> wifiD2dBandwidthUpgradeTimeoutMillis;
    public static final Flag<Long> cwtcMinThroughputEstimate;
    public static final Flag<Boolean> targetAllowWifiAwareAdvertised;
    public static final Flag<Boolean> targetAllowWifiLanAdvertised;
    public static final Flag<Long> targetConnectionTimeoutMillis;
    public static final Flag<Long> targetMaxConnectionRetries;
    public static final Flag<Long> transferMinThroughputEstimate;
    public static final Flag<Boolean> enableWifiRestoreChoiceScreen;
    public static final Flag<StringList> denylistedSourceDevicesRegexes;
    public static final Flag<Long> sendStreamHeaderMinMinorProtocolVersion;

    @Override // unnamed.WifiD2dFlags
    public final long getTargetPostSetupCallsMaxRetries() {
        // Registered as 2, like the connection retry count further down.
        return targetPostSetupCallsMaxRetries.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getTargetPostSetupCallsTimeoutMillis() {
        // Registered as 30000 ms, i.e. 30 seconds.
        return targetPostSetupCallsTimeoutMillis.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getWifiD2dBandwidthUpgradeTimeoutMillis() {
        // Registered as 90000 ms, so a minute and a half.
        return wifiD2dBandwidthUpgradeTimeoutMillis.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getCwtcMinThroughputEstimate() {
        // Bytes per minute; the registered 314572800 is 300 × 1024 × 1024, i.e. 300 MiB per minute
        // or 5 MiB per second.
        return cwtcMinThroughputEstimate.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getTargetConnectionTimeoutMillis() {
        // Registered as 60000 ms, one minute.
        return targetConnectionTimeoutMillis.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getTargetMaxConnectionRetries() {
        return targetMaxConnectionRetries.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getTransferMinThroughputEstimate() {
        // Registered as 125829120 bytes per minute, 120 × 1024 × 1024, i.e. 120 MiB per minute or
        // 2 MiB per second, which is lower than the cwtc estimate.
        return transferMinThroughputEstimate.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final long getSendStreamHeaderMinMinorProtocolVersion() {
        // A protocol version number, not a duration; registered as 5.
        return sendStreamHeaderMinMinorProtocolVersion.get().longValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final StringList getDenylistedSourceDevicesRegexes() {
        // Returns the StringList from get() unchanged; it belongs to the flag whose key ends in
        // _regexes.
        return denylistedSourceDevicesRegexes.get();
    }

    @Override // unnamed.WifiD2dFlags
    public final boolean isTargetAllowWifiAwareAdvertised() {
        // Registered false, as is the Wi-Fi LAN switch below.
        return targetAllowWifiAwareAdvertised.get().booleanValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final boolean isTargetAllowWifiLanAdvertised() {
        return targetAllowWifiLanAdvertised.get().booleanValue();
    }

    @Override // unnamed.WifiD2dFlags
    public final boolean isWifiRestoreChoiceScreenEnabled() {
        return enableWifiRestoreChoiceScreen.get().booleanValue();
    }

    static {
        // Every stored field is assigned in this block, so none is null once the class has
        // initialized; a thrown AssertionError leaves the class unusable instead.
        FlagFactory flagFactory = new FlagFactory(PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
        targetPostSetupCallsMaxRetries = flagFactory.defineLong("WifiD2dFeature__backup_target_post_setup_calls_max_retries", 2);
        targetPostSetupCallsTimeoutMillis = flagFactory.defineLong("WifiD2dFeature__backup_target_post_setup_calls_timeout_millis", 30000);
        wifiD2dBandwidthUpgradeTimeoutMillis = flagFactory.defineLong("WifiD2dFeature__backup_wifi_d2d_bandwidth_upgrade_timeout_millis", 90000);
        cwtcMinThroughputEstimate = flagFactory.defineLong("WifiD2dFeature__backup_wifi_d2d_cwtc_min_throughput_estimate_in_bytes_per_minute", 314572800);
        targetAllowWifiAwareAdvertised = flagFactory.defineBoolean("WifiD2dFeature__backup_wifi_d2d_target_allow_wifi_aware_to_be_advertised", false);
        targetAllowWifiLanAdvertised = flagFactory.defineBoolean("WifiD2dFeature__backup_wifi_d2d_target_allow_wifi_lan_to_be_advertised", false);
        targetConnectionTimeoutMillis = flagFactory.defineLong("WifiD2dFeature__backup_wifi_d2d_target_connection_timeout_millis", 60000);
        targetMaxConnectionRetries = flagFactory.defineLong("WifiD2dFeature__backup_wifi_d2d_target_max_connection_retries", 2);
        transferMinThroughputEstimate = flagFactory.defineLong("WifiD2dFeature__backup_wifi_d2d_transfer_min_throughput_estimate_in_bytes_per_minute", 125829120);
        enableWifiRestoreChoiceScreen = flagFactory.defineBoolean("WifiD2dFeature__enable_wifi_restore_choice_screen", false);
        try {
            byte[] bytes = new byte[0];
            // Both proto flags here build their StringList the same way and share DENYLIST_PARSER.
            flagFactory.defineProto("WifiD2dFeature__wifi_d2d_denylisted_source_devices", (StringList) GeneratedMessageLite.parseFrom(StringList.DEFAULT_INSTANCE, bytes), ProtoParsers.DENYLIST_PARSER);
        } catch (InvalidProtocolBufferException e) {
            // InvalidProtocolBufferException is checked, so the parse must sit in a try. Because
            // AssertionError is an Error, it is rethrown unwrapped from static initialization.
            throw new AssertionError("Could not parse proto flag \"WifiD2dFeature__wifi_d2d_denylisted_source_devices\"");
        }
        try {
            byte[] bytes = new byte[0];
            denylistedSourceDevicesRegexes = flagFactory.defineProto("WifiD2dFeature__wifi_d2d_denylisted_source_devices_regexes", (StringList) GeneratedMessageLite.parseFrom(StringList.DEFAULT_INSTANCE, bytes), ProtoParsers.DENYLIST_PARSER);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("Could not parse proto flag \"WifiD2dFeature__wifi_d2d_denylisted_source_devices_regexes\"");
        }
        sendStreamHeaderMinMinorProtocolVersion = flagFactory.defineLong("WifiD2dFeature__wifi_d2d_send_stream_header_min_supported_minor_protocol_version", 5);
    }
}
