/*
 * Sends a boot broadcast to the cleaner receiver with the provisioned setting on or off. It then
 * reads back the enabled state of the USB-attach activity. A provisioned device ends with that
 * screen disabled; a device still in setup leaves it at its default.
 */
package com.google.android.apps.pixelmigrate.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class D2dMigrateCleanerReceiverTest {
  private int stateAfterBoot(boolean provisioned) throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, provisioned ? 1 : 0);
    // Setting the class makes the broadcast explicit, so it reaches this receiver alone.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, D2dMigrateCleanerReceiver.class));
    ComponentName attached = new ComponentName(app, UsbDeviceAttachedActivity.class);
    PackageManager pm = app.getPackageManager();
    // The clean-up runs on its own thread; give it a moment.
    for (int i = 0; i < 50 && pm.getComponentEnabledSetting(attached) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return pm.getComponentEnabledSetting(attached);
  }

  @Test
  public void bootOfASetUpDeviceDisablesTheUsbAttachScreen() throws InterruptedException {
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, stateAfterBoot(true));
  }

  @Test
  public void bootDuringSetupLeavesItEnabled() throws InterruptedException {
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, stateAfterBoot(false));
  }
}
