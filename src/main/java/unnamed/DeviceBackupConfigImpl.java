/*
 * Backs DeviceBackupConfig with six long flags and one boolean flag, all registered under Eu7__
 * names by a single FlagFactory in the static initializer. The fields are static and shared by
 * every instance. Each getter reads its flag with get() and unboxes the result, without checking
 * or caching it.
 */
package unnamed;

public final class DeviceBackupConfigImpl implements DeviceBackupConfig {
  public static final Flag<Long> minIdeviceHardwareVersionForUdidReformatFlag;
  public static final Flag<Long> maxContactPhotoFetchConcurrencyFlag;
  public static final Flag<Long> maxContactPhotoSavingTimeoutMsFlag;
  public static final Flag<Long> maxDevicesToGetFlag;
  public static final Flag<Long> udidDashPositionFlag;
  public static final Flag<Long> udidEndPositionFlag;
  public static final Flag<Boolean> shouldQuitFlowFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // Default 11, held as a long.
    minIdeviceHardwareVersionForUdidReformatFlag = flagFactory.getLongFlagNoSkip("Eu7__backup_idevice_min_hardware_version_requiring_udid_reformat", 11l );
    // Default 5, a concurrency count.
    maxContactPhotoFetchConcurrencyFlag = flagFactory.getLongFlagNoSkip("Eu7__backup_max_contact_photo_fetch_concurrency", 5l );
    // Default 5000 ms, which is five seconds.
    maxContactPhotoSavingTimeoutMsFlag = flagFactory.getLongFlagNoSkip("Eu7__backup_max_contact_photo_saving_timeout_ms", 5000l );
    // Default 10.
    maxDevicesToGetFlag = flagFactory.getLongFlagNoSkip("Eu7__backup_max_devices_get_devices", 10l );
    // Default 8, and 24 for the end position below. Both come back as long values, so using them
    // as string indices needs a narrowing cast to int.
    udidDashPositionFlag = flagFactory.getLongFlagNoSkip("Eu7__backup_position_of_udid_dash_for_udid_reformat", 8l );
    udidEndPositionFlag = flagFactory.getLongFlagNoSkip("Eu7__backup_position_of_udid_end_for_udid_reformat", 24l );
    // The only boolean flag in this class, and it defaults to true.
    shouldQuitFlowFlag = flagFactory.getBooleanFlagNoSkip("Eu7__backup_should_quit_flow_if_device_management_setup", true);
  }

  @Override
  public long getMinIdeviceHardwareVersionForUdidReformat() {
    return minIdeviceHardwareVersionForUdidReformatFlag.get();
  }

  @Override
  public long getMaxContactPhotoFetchConcurrency() {
    return maxContactPhotoFetchConcurrencyFlag.get();
  }

  @Override
  public long getMaxContactPhotoSavingTimeoutMs() {
    return maxContactPhotoSavingTimeoutMsFlag.get();
  }

  @Override
  public long getMaxDevicesToGet() {
    return maxDevicesToGetFlag.get();
  }

  @Override
  public long getUdidDashPosition() {
    return udidDashPositionFlag.get();
  }

  @Override
  public long getUdidEndPosition() {
    return udidEndPositionFlag.get();
  }

  /**
   * Named shouldQuit... rather than is... or get..., but, like the other getters, it returns the
   * unboxed flag value.
   */
  @Override
  public boolean shouldQuitFlowIfDeviceManagementSetup() {
    return shouldQuitFlowFlag.get();
  }
}
