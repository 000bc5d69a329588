package com.google.android.apps.pixelmigrate.migrate.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.apps.pixelmigrate.Host;
import com.google.android.apps.pixelmigrate.IphoneFiles;
import com.google.android.apps.pixelmigrate.IphoneHost;
import com.google.android.apps.pixelmigrate.UsbCable;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.MigrationSession;

/** Copies from the stand-in iPhone on the cable, as the wizard starts the flow's phases. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbCable.Connection.class)
public class IphoneCopyTest {
  private Application app;
  private IphoneHost iphone;
  private Activity wizard;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    Host.runServices();
    MigrationSession.clearInstance();
    iphone = new IphoneHost(app, "Tim's iPhone");
    iphone.step("attach");
  }

  @After
  public void tearDown() {
    MigrationSession.clearInstance();
  }

  /** The first phase: the iPhone asks its user to trust this phone, then the phase ends. */
  private Intent trustTheIphone() throws Exception {
    wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    run();
    Intent initial = shadowOf(wizard).getNextStartedActivity();
    Activity flow = start(initial);
    assertNotNull(find(flow, "Tap Trust on your other phone"));
    iphone.step("trust");
    run();
    find(flow, "Skip").performClick();
    run();
    assertEquals(101, shadowOf(flow).getResultCode());
    shadowOf(wizard).receiveResult(initial, 101, shadowOf(flow).getResultIntent());
    Intent afterAccount = shadowOf(wizard).getNextStartedActivity();
    assertTrue(afterAccount.getBooleanExtra("after_account", false));
    return afterAccount;
  }

  @Test
  public void cableCopyRestoresContactsCallAndPhotoAndEndsOnTheSummary() throws Exception {
    Intent afterAccount = trustTheIphone();
    Activity flow = start(afterAccount);
    assertNotNull(find(flow, "2 contacts"));
    find(flow, "Copy apps").performClick();
    run();

    assertEquals(List.of(IphoneFiles.CONTACTS), names(iphone.contacts));
    assertEquals(1, iphone.calls.size());
    assertEquals(IphoneFiles.CALLED_NUMBER, iphone.calls.get(0).getAsString(CallLog.Calls.NUMBER));
    File copied = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
        "Restored from iPhone/100APPLE/" + IphoneFiles.PHOTO);
    assertArrayEquals(Files.readAllBytes(new File(iphone.phone.root, "var/mobile/Media/DCIM/100APPLE/"
        + IphoneFiles.PHOTO).toPath()), Files.readAllBytes(copied.toPath()));

    find(flow, "Next").performClick();
    run();
    assertEquals(101, shadowOf(flow).getResultCode());
    shadowOf(wizard).receiveResult(afterAccount, 101, shadowOf(flow).getResultIntent());
    Intent finalHold = shadowOf(wizard).getNextStartedActivity();
    assertTrue(finalHold.getBooleanExtra("final_hold", false));
    Activity summary = start(finalHold);
    assertNotNull(find(summary, "Copying done"));
    assertNotNull(find(summary, "Call history"));
    assertNull(find(summary, "Not copied"));
  }

  @Test
  public void pullingTheCableMidCopyLeavesTheCopyDisconnected() throws Exception {
    Activity flow = start(trustTheIphone());
    iphone.step("unplug-mid-copy");
    find(flow, "Copy apps").performClick();
    run();

    // The lost cable ends the connection: the copy's page shows its disconnected state, with only
    // the button to stop copying, and nothing of the iPhone's has been restored.
    assertFalse(MigrationSession.getInstance().isNotIdle());
    assertNotNull(find(flow, "Copying from your iPhone"));
    assertNotNull(find(flow, "Stop copying"));
    assertNull(find(flow, "Skip"));
    assertTrue(iphone.contacts.isEmpty());
    assertTrue(iphone.calls.isEmpty());
  }

  private static List<String> names(List<ContentValues> rows) {
    List<String> names = new ArrayList<>();
    for (ContentValues row : rows) {
      if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString("mimetype"))) {
        names.add(row.getAsString(StructuredName.GIVEN_NAME) + " " + row.getAsString(StructuredName.FAMILY_NAME));
      }
    }
    return names;
  }

  private Activity start(Intent intent) throws InterruptedException {
    Activity activity = Robolectric.buildActivity(UsbD2dMigrateFlowActivity.class,
        new Intent(intent).setClass(app, UsbD2dMigrateFlowActivity.class)).setup().get();
    run();
    return activity;
  }

  /** Lets the main looper run while the app and the iPhone talk. */
  private void run() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    iphone.settle();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View find(Activity activity, String text) {
    return find(activity.getWindow().getDecorView(), text);
  }

  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
