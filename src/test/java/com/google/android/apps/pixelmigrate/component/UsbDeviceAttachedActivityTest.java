/*
 * Launches the USB-attach activity with an attach intent and checks that it sends exactly one
 * broadcast limited to the app's package. That broadcast carries the same device under its own
 * extra, and the activity finishes right after.
 */
package com.google.android.apps.pixelmigrate.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UsbDeviceAttachedActivityTest {
  @Test
  public void forwardsTheAttachedDeviceInItsBroadcast() {
    // The device is made without running its real constructor, and its name is written straight
    // into the field that `getDeviceName` returns.
    UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
    ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
    Intent intent = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device);

    Activity activity = Robolectric.buildActivity(UsbDeviceAttachedActivity.class, intent).setup().get();

    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // Exactly one broadcast, so the activity sends nothing else.
    assertEquals(1, sent.size());
    assertEquals("com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DEVICE_ATTACHED", sent.get(0).getAction());
    // The package on the intent limits delivery to receivers in this app.
    assertEquals("com.google.android.apps.pixelmigrate", sent.get(0).getPackage());
    UsbDevice forwarded = sent.get(0).getParcelableExtra("usb_device");
    assertEquals("/dev/bus/usb/001/002", forwarded.getDeviceName());
    assertTrue(activity.isFinishing());
  }
}
