/*
 * Restore settings read by RPC code: version code, ports, timeout, OAuth scope, hosts and one
 * notification switch.
 */
package unnamed;

public interface GoogleOneConfig {
  long getMmsRestoreMinimumGmsCoreVersionCode();
  long getSubscriptionsBackupPort();
  long getSubscriptionsSettingsPort();
  long getTimeoutInSecsForGoogleOneRpcs();
  String getGoogleOneOauthScope();
  String getSubscriptionsBackupHost();
  String getSubscriptionsSettingsHost();
  boolean isDisplayNotificationDownloadG1();
}
