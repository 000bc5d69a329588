package unnamed;

/**
 * A verifier of one enum field, as a message info lists it: it stands for the numbers the enum
 * defines. The infos here are blank and name no fields, so no schema consults one; the holders
 * keep one per enum field.
 */
public final class EnumVerifiers {
  public static final EnumVerifiers channelStateRetryCount = new EnumVerifiers();
  public static final EnumVerifiers deviceMetricsBatteryLevel = new EnumVerifiers();
  public static final EnumVerifiers deviceMetricsMemoryMb = new EnumVerifiers();
  public static final EnumVerifiers documentInfoWordCount = new EnumVerifiers();
  public static final EnumVerifiers retryPolicyBackoffFactor = new EnumVerifiers();
  public static final EnumVerifiers syncSettingsIntervalMinutes = new EnumVerifiers();
  public static final EnumVerifiers versionInfoMinor = new EnumVerifiers();
  public static final EnumVerifiers versionInfoPatch = new EnumVerifiers();

  /**
   * Package-private, so the constants above are the only instances.
   */
  EnumVerifiers() {
  }
}
