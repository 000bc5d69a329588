/*
 * Acts as a short-lived relay: when started by a USB attach intent, it rebroadcasts the attached
 * device within its own package, then finishes whatever the action.
 */
package com.google.android.apps.pixelmigrate.component;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import com.google.android.apps.pixelmigrate.Logger2;

public class UsbDeviceAttachedActivity extends Activity {
  private static final Logger2 logger = new Logger2("UsbDeviceAttachedActivity");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(getIntent().getAction())) {
      // This is null if the intent carries no device extra; it is forwarded unchanged.
      UsbDevice device = getIntent().getParcelableExtra(UsbManager.EXTRA_DEVICE);
      logger.debug("Got device %s", device);
      Intent intent = new Intent("com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DEVICE_ATTACHED");
      intent.putExtra("usb_device", device);
      // Restricting the broadcast to this package keeps the device extra away from other apps.
      intent.setPackage("com.google.android.apps.pixelmigrate");
      sendBroadcast(intent);
    }
    logger.info("Finishing after broadcasting.");
    finish();
  }
}
