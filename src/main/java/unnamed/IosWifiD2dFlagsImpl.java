/*
 * Implements IosWifiD2dFlags with one stored flag per getter, eleven in all, each registered in
 * the static block on a factory built from a URI for a fixed package name. Every getter re-reads
 * its flag with get() and unboxes the result. The getter names drop the unit, so the field names
 * are where milliseconds and seconds show.
 */
package unnamed;

public final class IosWifiD2dFlagsImpl implements IosWifiD2dFlags {
    public static final Flag<String> backupStaDownloadUrl;
    public static final Flag<Long> backupHeartbeatTimeoutMillis;
    /**
     * Held as a Long; the registered value 13185 lies within the 0 to 65535 TCP port range.
     */
    public static final Flag<Long> backupServerSocketPort;
    public static final Flag<Boolean> backupTransferCalendar;
    public static final Flag<Boolean> backupTransferContacts;
    public static final Flag<Boolean> backupTransferPhotos;
    public static final Flag<Boolean> backupTransferVideos;
    public static final Flag<Long> staReconnectionFailedTimeoutMillis;
    public static final Flag<Boolean> backupSupportIosWifiD2d;
    public static final Flag<Long> hotspotBroadcastTimeoutSeconds;
    public static final Flag<Long> wifiStateBroadcastTimeoutSeconds;

    @Override // unnamed.IosWifiD2dFlags
    public final long getBackupHeartbeatTimeout() {
        // Milliseconds, per the field name; registered as 10000, that is 10 seconds.
        return backupHeartbeatTimeoutMillis.get().longValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final long getBackupServerSocketPort() {
        // Returns a long; if a socket API needs an int, Math.toIntExact throws on an out-of-range
        // value instead of silently wrapping it.
        return backupServerSocketPort.get().longValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final long getStaReconnectionFailedTimeout() {
        // Registered as 50000 ms, so 50 seconds, five times the heartbeat timeout.
        return staReconnectionFailedTimeoutMillis.get().longValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final long getHotspotBroadcastTimeout() {
        // Seconds, not milliseconds: the registered 3 means 3 seconds, so a caller mixing this
        // with getBackupHeartbeatTimeout must convert, e.g. 3 s is 3000 ms.
        return hotspotBroadcastTimeoutSeconds.get().longValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final long getWifiStateBroadcastTimeout() {
        // Also in seconds; registered as 3.
        return wifiStateBroadcastTimeoutSeconds.get().longValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final String getBackupStaDownloadUrl() {
        return backupStaDownloadUrl.get();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final boolean isBackupCalendarTransferEnabled() {
        return backupTransferCalendar.get().booleanValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final boolean isBackupContactsTransferEnabled() {
        return backupTransferContacts.get().booleanValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final boolean isBackupPhotosTransferEnabled() {
        return backupTransferPhotos.get().booleanValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final boolean isBackupVideosTransferEnabled() {
        return backupTransferVideos.get().booleanValue();
    }

    @Override // unnamed.IosWifiD2dFlags
    public final boolean isBackupSupportIosWifiD2d() {
        return backupSupportIosWifiD2d.get().booleanValue();
    }

    static {
        // Every field is assigned before this block ends, so no getter sees a null field once the
        // class is initialized.
        FlagFactory flagFactory = new FlagFactory(PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
        backupStaDownloadUrl = flagFactory.defineString("IosWifiD2dFeature__backup_ios_wifi_d2d_download_sta_url", "");
        backupHeartbeatTimeoutMillis = flagFactory.defineLong("IosWifiD2dFeature__backup_ios_wifi_d2d_heartbeat_timeout_milliseconds", 10000);
        backupServerSocketPort = flagFactory.defineLong("IosWifiD2dFeature__backup_ios_wifi_d2d_server_socket_port", 13185);
        // All four per-type transfer switches, like the overall support switch below, are
        // registered false.
        backupTransferCalendar = flagFactory.defineBoolean("IosWifiD2dFeature__backup_ios_wifi_d2d_transfer_calendar", false);
        backupTransferContacts = flagFactory.defineBoolean("IosWifiD2dFeature__backup_ios_wifi_d2d_transfer_contacts", false);
        backupTransferPhotos = flagFactory.defineBoolean("IosWifiD2dFeature__backup_ios_wifi_d2d_transfer_photos", false);
        backupTransferVideos = flagFactory.defineBoolean("IosWifiD2dFeature__backup_ios_wifi_d2d_transfer_videos", false);
        staReconnectionFailedTimeoutMillis = flagFactory.defineLong("IosWifiD2dFeature__backup_ios_wifi_sta_reconnection_failed_timeout_millis", 50000);
        backupSupportIosWifiD2d = flagFactory.defineBoolean("IosWifiD2dFeature__backup_support_ios_wifi_d2d", false);
        hotspotBroadcastTimeoutSeconds = flagFactory.defineLong("IosWifiD2dFeature__hotspot_broadcast_timeout_seconds", 3);
        wifiStateBroadcastTimeoutSeconds = flagFactory.defineLong("IosWifiD2dFeature__wifi_state_broadcast_timeout_seconds", 3);
    }
}
