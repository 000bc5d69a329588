/*
 * Turns on StubLauncherActivity when a launcher-restore start broadcast arrives, but only if one
 * of the two stub-launcher flags is on. enableReceiver arms this receiver. After one matching
 * broadcast the receiver disables itself, so later start broadcasts are ignored until
 * enableReceiver runs again. LauncherRestoreFinishReceiver turns the stub off again.
 */
package com.google.android.apps.pixelmigrate.component;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.FeatureFlags;
import unnamed.TagLogger;

/**
 * Enables the Stub Launcher when launcher restore starts, then disables this receiver.
 */
public class LauncherRestoreStartReceiver extends BroadcastReceiver {
  private static final TagLogger log = new TagLogger("LauncherRestoreStartReceiver");

  public static final int restoreFlag = 0;

  /**
   * Called from onReceive after the stub is enabled; other code may call it too, to turn the
   * receiver off.
   */
  public static void disableReceiver(Context context) {
    context
        .getPackageManager()
        .setComponentEnabledSetting(
            new ComponentName(context, LauncherRestoreStartReceiver.class),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
  }

  public static void enableReceiver(Context context) {
    // With both D2D and cloud stub flags off, this returns without touching the receiver's current
    // enabled state.
    if (!FeatureFlags.useStubLauncherDuringD2dRestore.get()
        && !FeatureFlags.useStubLauncherDuringCloudRestore.get()) {
      return;
    }

    context
        .getPackageManager()
        .setComponentEnabledSetting(
            new ComponentName(context, LauncherRestoreStartReceiver.class),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction() == null) {
      log.verbose("Action is null");
      return;
    }

    // The flags are read again at delivery. If both are now off, the stub stays disabled and the
    // receiver stays enabled.
    if (!FeatureFlags.useStubLauncherDuringD2dRestore.get()
        && !FeatureFlags.useStubLauncherDuringCloudRestore.get()) {
      log.warning("Broadcast received when not expected");
      return;
    }

    // Only this suffix enables the stub; other non-null actions fall through and leave both
    // components unchanged.
    if (intent.getAction().endsWith("BROADCAST_LAUCHER_RESTORE_START")) {
      log.info("Launcher restore is about to start - enabling stub");
      // Counterpart of LauncherRestoreFinishReceiver.disableStubLauncher, which sets the same
      // component back to disabled.
      context
          .getPackageManager()
          .setComponentEnabledSetting(
              new ComponentName(context, StubLauncherActivity.class),
              PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
              PackageManager.DONT_KILL_APP);

      // If we get this broadcast, we only need it once
      disableReceiver(context);
    }
  }
}
