package unnamed;

/**
 * A backup device of the account (a restore set) as the pickers read it. {@link DeviceInfo3} is
 * this message; these are the fields read through this name.
 */
public abstract class BackupDeviceInfo extends ProtoMessage<DeviceInfo3, MessageBuilder> {
  public long deviceId;
  public String name = "";
  /** Bit 0x20 marks minSdk as set. */
  public int flags;
  /** When the device last backed up, in epoch millis; -1 when it never did. */
  public long backupTime = -1;
  /** When the device was last seen, in epoch millis. */
  public long lastSeenTime;
  /** The lowest SDK level the backup can be restored to. */
  public int minSdk;

  /**
   * The package-private constructor limits subclasses to this package. name starts as "" and never
   * as null.
   */
  BackupDeviceInfo() {
  }
}
