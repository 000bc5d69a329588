/*
 * Turns off StubLauncherActivity when a broadcast arrives whose action ends in
 * "BROADCAST_LAUCHER_RESTORE_FINISH". Matching only the suffix accepts that action under any
 * prefix. A null action is logged and ignored.
 */
package com.google.android.apps.pixelmigrate.component;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.TagLogger;

/**
 * Disables the Stub Launcher once launcher restore has finished.
 */
public class LauncherRestoreFinishReceiver extends BroadcastReceiver {
  private static final TagLogger log = new TagLogger("LauncherRestoreFinishReceiver");

  /**
   * DONT_KILL_APP keeps the app's process alive while the component state changes. The disabled
   * state stays in place until something enables the stub again.
   */
  public static void disableStubLauncher(Context context) {
    context
        .getPackageManager()
        .setComponentEnabledSetting(
            new ComponentName(context, StubLauncherActivity.class),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction() == null) {
      log.verbose("Action is null");
      return;
    }

    // The suffix has to match the sender's spelling exactly, or the stub is never turned off.
    if (intent.getAction().endsWith("BROADCAST_LAUCHER_RESTORE_FINISH")) {
      log.info("Launcher restore has finished - disabling stub");
      disableStubLauncher(context);
    }
  }
}
