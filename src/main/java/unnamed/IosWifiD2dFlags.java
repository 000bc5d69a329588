/*
 * Read-only settings: timeouts, a server port, a download URL and per-type transfer switches. The
 * timeout getters carry no unit in their names, and IosWifiD2dFlagsImpl returns some in
 * milliseconds and some in seconds.
 */
package unnamed;

public interface IosWifiD2dFlags {
    long getBackupHeartbeatTimeout();

    long getBackupServerSocketPort();

    String getBackupStaDownloadUrl();

    long getHotspotBroadcastTimeout();

    long getStaReconnectionFailedTimeout();

    long getWifiStateBroadcastTimeout();

    boolean isBackupCalendarTransferEnabled();

    boolean isBackupContactsTransferEnabled();

    boolean isBackupPhotosTransferEnabled();

    boolean isBackupSupportIosWifiD2d();

    boolean isBackupVideosTransferEnabled();
}
