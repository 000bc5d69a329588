package unnamed;

/**
 * The static helpers expose four of the seven values. The contact-photo limits and the
 * hardware-version threshold are reached only through get().
 */
public final class DeviceBackupConfigProvider implements Provider<DeviceBackupConfig> {
  public static final DeviceBackupConfigProvider instance = new DeviceBackupConfigProvider();

  private final Provider<DeviceBackupConfig> delegate;
  public DeviceBackupConfigProvider() {
    delegate =
        ListUtils.<DeviceBackupConfig>memoize(
            ListUtils.of(new DeviceBackupConfigImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static long getMaxDevicesToGet() {
    return instance.get().getMaxDevicesToGet();
  }

  /** Gets the value of the flag without dependency injection. */
  public static long getUdidDashPosition() {
    return instance.get().getUdidDashPosition();
  }

  /** Gets the value of the flag without dependency injection. */
  public static long getUdidEndPosition() {
    return instance.get().getUdidEndPosition();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean shouldQuitFlowIfDeviceManagementSetup() {
    return instance.get().shouldQuitFlowIfDeviceManagementSetup();
  }

  @Override
  public DeviceBackupConfig get() {
    return delegate.get();
  }
}
