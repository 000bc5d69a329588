/*
 * Runs cleanup in the background when a broadcast arrives, logged as boot completion. onReceive
 * calls goAsync so the broadcast stays open after the callback returns, then runs a CleanupTask on
 * its own small pool with the pending result. disableComponent turns off one named component of
 * this app.
 */
package com.google.android.apps.pixelmigrate.component;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.google.android.apps.pixelmigrate.Logger2;
import com.google.android.apps.pixelmigrate.gmscore.common.concurrent.BoundedThreadPool;

// Receives ON_BOOT_COMPLETED to perform cleanup tasks.
public final class D2dMigrateCleanerReceiver extends BroadcastReceiver {

  static final Logger2 logger = new Logger2("D2dMigrateCleanerReceiver");
  static final String[] activityClassNames =
      new String[] {
          UsbDeviceAttachedActivity.class.getName(),
      };

  @Override
  public final void onReceive(Context context, Intent intent) {
    logger.info("Received ON_BOOT_COMPLETED");
    // The task receives this pending result because the system treats the broadcast as done only
    // once it is finished.
    final PendingResult pendingResult = goAsync();
    new CleanupTask(context, pendingResult)
        .executeOnExecutor(new BoundedThreadPool(1, 9), new Void[0]);
  }

  static void disableComponent(Context context, String componentClassName) {
    // The disabled state persists until changed, and DONT_KILL_APP keeps the running process
    // alive.
    context.getPackageManager().setComponentEnabledSetting(
        new ComponentName(context, componentClassName),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
  }
}
