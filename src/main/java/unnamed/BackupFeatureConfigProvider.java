package unnamed;

/**
 * Holds one BackupFeatureConfigImpl per provider. The static helpers below go through the shared
 * instance, for callers that are not injected.
 */
public final class BackupFeatureConfigProvider implements Provider<BackupFeatureConfig> {
  public static final BackupFeatureConfigProvider instance = new BackupFeatureConfigProvider();

  private final Provider<BackupFeatureConfig> delegate;
  public BackupFeatureConfigProvider() {
    // Constructing the Impl runs its static initializer. A failure there surfaces while this
    // provider, and its static instance, are being created.
    delegate =
        ListUtils.<BackupFeatureConfig>memoize(
            ListUtils.of(new BackupFeatureConfigImpl()));
  }
  /** Gets the value of the flag without dependency injection. */
  public static long getIosAlarmRestoreDurationMs() {
    return instance.get().getIosAlarmRestoreDurationMsPerItem();
  }

  /** Gets the value of the flag without dependency injection. */
  public static VideoFileExtensionsProto getVideoFileExtensionsProto() {
    return instance.get().getVideoFileExtensionsProto();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean shouldCopyTelephonyTar() {
    return instance.get().isCopyTelephonyTarToTempDir();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean shouldEnableIosCalendarLocationUrl() {
    return instance.get().isEnableIosCalendarLocationUrlAndReminder();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean shouldFixIosSecureClient() {
    return instance.get().isIosFixSecureClient();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean shouldTransferIosNotes() {
    return instance.get().isIosTransferNotes();
  }

  /** Gets the value of the flag without dependency injection. */
  public static boolean shouldTransferIosNotesForAccount() {
    return instance.get().isIosTransferNotesForAccount();
  }

  @Override
  public BackupFeatureConfig get() {
    return delegate.get();
  }
}
