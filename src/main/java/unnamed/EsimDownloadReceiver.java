/*
 * Handles the result broadcast of an eSIM profile download. On the download action it reads the
 * result code and detailed code, stores a state for the eSIM transfer category in device settings
 * (4 on failure, 3 on success), and reports the outcome through the controller's data sender. It
 * then asks the migration session to retry pending work.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.euicc.EuiccManager;

/** Broadcast receiver for download eSIM profile callback. */
final class EsimDownloadReceiver extends BroadcastReceiver {
  final D2dMigrationController esimManager;

  public EsimDownloadReceiver(D2dMigrationController esimManager) {
    this.esimManager = esimManager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Broadcasts with any other action are ignored.
    if ("download_esim_profile".equals(intent.getAction())) {
      int resultCode = getResultCode();
      // Falls back to 0 when the broadcast carries no detailed code.
      int detailedCode =
          intent.getIntExtra(
              EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0 /* defaultValue */);
      DeviceSettingsStore deviceSettingsStore = DeviceSettingsStore.getInstance(context);
      if (resultCode != EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
        esimManager.logger.error(
            "Activate eSIM profile failed, resultCode = %d, detailedCode = %d",
            resultCode, detailedCode);
        deviceSettingsStore.setValue(
            TransferCategory.ESIM.name(),
            4);
        esimManager.dataSender.reportFailure(
            "esim", 0 /* durationMillis */, detailedCode);
      } else {
        deviceSettingsStore.setValue(
            TransferCategory.ESIM.name(),
            3);
        esimManager.dataSender.reportSuccess("esim");
      }

      // Runs after both the failure and the success branch.
      MigrationSession.getInstance().retryIfPending();
    }
  }
}
