/*
 * Exposes device backup settings as read-only getters: numeric limits and positions as long
 * values, plus one on/off switch.
 */
package unnamed;

/** Read-only view of the device backup flags. */
public interface DeviceBackupConfig {
    long getMinIdeviceHardwareVersionForUdidReformat();

    long getMaxContactPhotoFetchConcurrency();

    long getMaxContactPhotoSavingTimeoutMs();

    long getMaxDevicesToGet();

    long getUdidDashPosition();

    long getUdidEndPosition();

    boolean shouldQuitFlowIfDeviceManagementSetup();
}
