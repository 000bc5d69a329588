package com.google.android.apps.pixelmigrate.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import unnamed.DeviceUtils;
import unnamed.Preconditions;
import unnamed.TagLogger;

/**
 * Starts a new D2D flow by bumping the expected USB migration version.
 */
public class ResetFlowReceiver extends BroadcastReceiver {
  private static final TagLogger log = new TagLogger("ResetFlowReceiver");

  @Override
  public void onReceive(Context context, Intent intent) {
    log.info("Resetting d2d flow");
    // Holding the lock makes the read, increment and write of the version atomic with respect to
    // other users of DeviceUtils.lock.
    synchronized (DeviceUtils.lock) {
      DeviceUtils.initialize(context);
      // -1 means the version was not initialized; incrementing it would store 0.
      Preconditions.checkState(DeviceUtils.migrationVersion != -1L);

      // Bump the expected version and store it in secure settings.
      DeviceUtils.migrationVersion++;
      Settings.Secure.putLong(
          context.getContentResolver(),
          "usb_migration_expected_version",
          DeviceUtils.migrationVersion);
    }
  }
}
