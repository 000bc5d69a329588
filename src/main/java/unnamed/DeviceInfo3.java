package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class DeviceInfo3 extends BackupDeviceInfo {
  public static final DeviceInfo3 DEFAULT_INSTANCE = new DeviceInfo3();
  public int presenceBits;
  public String label = "";
  public long createdAt;
  public int lockType;
  /**
   * May be null; DeviceMapper falls back to the default vault then.
   */
  public VaultMetadata vault;
  /** The version of the key that the device's backup is encrypted with; empty when it has none. */
  public String secondaryKeyVersion = "";

  static {
    registerDefaultInstance(DeviceInfo3.class, DEFAULT_INSTANCE);
  }

  private DeviceInfo3() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Operation 4 makes a fresh instance; the rest use the shared default.
    return method == 4 ? new DeviceInfo3() : dispatch(method, DEFAULT_INSTANCE);
  }
}
