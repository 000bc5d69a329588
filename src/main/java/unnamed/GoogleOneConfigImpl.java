/*
 * Backs GoogleOneConfig with boolean, long and string flags, all registered under a
 * GoogleOneRestore__ prefix by one FlagFactory during static initialization. Only the flags that
 * are kept in fields are read back by the getters. Every getter returns its flag's get() result as
 * it is; the host strings are neither validated nor combined with their ports here.
 */
package unnamed;

public final class GoogleOneConfigImpl implements GoogleOneConfig {
  public static final Flag<Boolean> displayNotificationDownloadG1Flag;
  public static final Flag<Long> mmsRestoreMinimumGmsCoreVersionCodeFlag;
  public static final Flag<String> googleOneOauthScopeFlag;
  public static final Flag<String> subscriptionsBackupHostFlag;
  public static final Flag<Long> subscriptionsBackupPortFlag;
  public static final Flag<String> subscriptionsSettingsHostFlag;
  public static final Flag<Long> subscriptionsSettingsPortFlag;
  public static final Flag<Long> timeoutInSecsForGoogleOneRpcsFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // These flags are registered but not read through this class.
    flagFactory.getBooleanFlagNoSkip("GoogleOneRestore__display_mms_restore", false);
    flagFactory.getBooleanFlagNoSkip("GoogleOneRestore__display_mms_restore_in_both_initial_and_deferred_restore", true);
    displayNotificationDownloadG1Flag = flagFactory.getBooleanFlagNoSkip("GoogleOneRestore__display_notification_download_g1", false);
    flagFactory.getBooleanFlagNoSkip("GoogleOneRestore__display_photos_and_videos_restore", false);
    // Default 12800000, a version code compared as a long.
    mmsRestoreMinimumGmsCoreVersionCodeFlag = flagFactory.getLongFlagNoSkip("GoogleOneRestore__enable_mms_restore_minimum_gmscore_version_code", 12800000l );
    // The default scope is a literal string; the getter returns it unchanged.
    googleOneOauthScopeFlag = flagFactory.getStringFlagNoSkip("GoogleOneRestore__google_one_oauth_scope", "https://www.googleapis.com/auth/subscriptions");
    // This host and the settings host below are stored as plain strings, ports apart, so callers
    // pair each host with its port flag.
    subscriptionsBackupHostFlag = flagFactory.getStringFlagNoSkip("GoogleOneRestore__subscriptions_backup_host", "googleonebackup-pa.googleapis.com/");
    // Both port flags default to 443 and are longs; socket APIs that take int need a narrowing
    // cast.
    subscriptionsBackupPortFlag = flagFactory.getLongFlagNoSkip("GoogleOneRestore__subscriptions_backup_port", 443l );
    subscriptionsSettingsHostFlag = flagFactory.getStringFlagNoSkip("GoogleOneRestore__subscriptions_settings_host", "subscriptionssettings-pa.googleapis.com/");
    subscriptionsSettingsPortFlag = flagFactory.getLongFlagNoSkip("GoogleOneRestore__subscriptions_settings_port", 443l );
    // Counted in seconds, default 20, unlike the millisecond timeouts elsewhere.
    timeoutInSecsForGoogleOneRpcsFlag = flagFactory.getLongFlagNoSkip("GoogleOneRestore__timeout_in_secs_for_google_one_rpcs", 20l );
  }

  @Override
  public long getMmsRestoreMinimumGmsCoreVersionCode() {
    return mmsRestoreMinimumGmsCoreVersionCodeFlag.get();
  }

  @Override
  public long getSubscriptionsBackupPort() {
    return subscriptionsBackupPortFlag.get();
  }

  @Override
  public long getSubscriptionsSettingsPort() {
    return subscriptionsSettingsPortFlag.get();
  }

  @Override
  public long getTimeoutInSecsForGoogleOneRpcs() {
    return timeoutInSecsForGoogleOneRpcsFlag.get();
  }

  @Override
  public String getGoogleOneOauthScope() {
    return googleOneOauthScopeFlag.get();
  }

  @Override
  public String getSubscriptionsBackupHost() {
    return subscriptionsBackupHostFlag.get();
  }

  @Override
  public String getSubscriptionsSettingsHost() {
    return subscriptionsSettingsHostFlag.get();
  }

  @Override
  public boolean isDisplayNotificationDownloadG1() {
    return displayNotificationDownloadG1Flag.get();
  }
}
