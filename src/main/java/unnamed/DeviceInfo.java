package unnamed;

/**
 * A device of a backup (a message), and the switches of the device migration that the restore
 * steps ask about. No setting in this app turns a switch on, so each answers false, except
 * isSupported: the restore of an iPhone's settings, an iPhone data kind on by default as the
 * kinds beside it in FeatureFlags.
 */
public final class DeviceInfo extends ProtoMessage<DeviceInfo, MessageBuilder> {
  /**
   * Declared before the static block, so it is set when registration runs.
   */
  public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
  public int flags;
  public int minSdk;
  public long itemCount;

  static {
    // Registration lets the message runtime find the default instance by class.
    registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
  }

  private DeviceInfo() {
  }

  public static boolean isSupported() {
    return true;
  }

  public static boolean isCachingEnabled() {
    return false;
  }

  public static boolean isLocal() {
    return false;
  }

  public static boolean isLegacyDevice() {
    return false;
  }

  public static boolean isLegacySource() {
    return false;
  }

  public static boolean isEncryptedSource() {
    return false;
  }

  public static boolean isPostRestoreEnabled() {
    return false;
  }

  public static boolean isPostRestoreOverridden() {
    return false;
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Operation 4 makes a fresh instance; every other operation goes to dispatch with the shared
    // default.
    return method == 4 ? new DeviceInfo() : dispatch(method, DEFAULT_INSTANCE);
  }
}
