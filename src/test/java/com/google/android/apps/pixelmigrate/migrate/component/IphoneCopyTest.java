/*
 * Drives the migration app end to end in Robolectric against an IphoneHost: the wizard activity
 * starts each phase as an intent, the test opens that intent as a UsbD2dMigrateFlowActivity, plays
 * the iPhone's steps, and feeds the phase's 101 result back into the wizard to get the next
 * phase's intent. The phases go initial (trust), after_account (offer and copy) and final_hold
 * (summary). Shared singletons, the MigrationSession, the DeviceSettingsStore instance and the
 * Host services, are reset around every test, and run pumps the main looper between every user
 * action.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import static com.google.android.apps.pixelmigrate.Screen.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.Settings;
import com.google.android.apps.pixelmigrate.Host;
import com.google.android.apps.pixelmigrate.IphoneFiles;
import com.google.android.apps.pixelmigrate.IphoneHost;
import com.google.android.apps.pixelmigrate.Screen;
import com.google.android.apps.pixelmigrate.UsbCable;
import com.google.android.apps.pixelmigrate.common.component.LauncherLayoutContentProvider;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.AppMatching;
import standin.AppStore;
import unnamed.BackupEntry;
import unnamed.BackupEntryList;
import unnamed.DeviceSettingsStore;
import standin.PlayServices;
import unnamed.MigrationSession;
import unnamed.PackageVerifier;
import unnamed.SystemPackages;
import unnamed.WifiD2dController;

/** Copies from the stand-in iPhone on the cable, as the wizard starts the flow's phases. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbCable.Connection.class)
public class IphoneCopyTest {
  private Application app;
  private IphoneHost iphone;
  private Activity wizard;
  /**
   * Every built controller is kept so tearDown can take each through pause, stop and destroy.
   */
  private final List<ActivityController<?>> activities = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    Host.runServices();
    // Clears any session left by an earlier test before this test's flow creates its own.
    MigrationSession.clearInstance();
    iphone = new IphoneHost(app, "Tim's iPhone");
  }

  @After
  public void tearDown() {
    // The activities go and the flow's services stop, so their work does not reach into the next
    // test's phone; the session and the store of transfer states go too. What the flow posted to
    // the screens before they pause runs first, while they are still there.
    shadowOf(Looper.getMainLooper()).idle();
    for (ActivityController<?> activity : activities) {
      // The calls follow the platform's lifecycle order, pause before stop before destroy.
      activity.pause().stop().destroy();
    }
    Host.destroyServices();
    // A second idle runs whatever the destroys and the stopped services queued.
    shadowOf(Looper.getMainLooper()).idle();
    MigrationSession.clearInstance();
    ReflectionHelpers.setStaticField(DeviceSettingsStore.class, "instance", null);
  }

  private <T extends Activity> T build(Class<T> cls, Intent intent) {
    // setup brings the activity through create, start and resume before the test touches it.
    ActivityController<T> activity = Robolectric.buildActivity(cls, intent).setup();
    activities.add(activity);
    return activity.get();
  }

  /**
   * The first phase: the iPhone asks its user to trust this phone, then the phase ends. The iPhone is
   * on the cable, or for the end-to-end entry on a port of this machine that a broadcast names.
   */
  private Intent trustTheIphone(boolean entry) throws Exception {
    // On the cable path the iPhone is attached before the wizard exists, so the wizard sees it
    // from its start; the end-to-end path attaches nothing and names the iPhone by broadcast
    // instead.
    if (!entry) iphone.step("attach");
    wizard = build(D2dWizardManager.class, new Intent());
    run();
    // The wizard's first started activity is the initial phase; the same Intent object is later
    // passed to receiveResult as the one the wizard started.
    Intent initial = shadowOf(wizard).getNextStartedActivity();
    Activity flow = start(initial);
    if (entry) {
      // The udid extra is the value listen(0) returns; is_ios marks the entry as an iPhone one.
      app.sendBroadcast(new Intent("com.google.android.apps.pixelmigrate.ACTION_LAUNCH_TARGET_E2E_TEST")
          .putExtra("udid", iphone.phone.listen(0)).putExtra("is_ios", true));
      run();
    }
    assertNotNull(find(flow, "Tap Trust on your other phone"));
    iphone.step("trust");
    run();
    // Skip ends the initial phase, which must leave result code 101 on the flow.
    find(flow, "Skip").performClick();
    run();
    assertEquals(101, shadowOf(flow).getResultCode());
    // Delivering the flow's result to the wizard is what makes it start the next phase, read back
    // just below.
    shadowOf(wizard).receiveResult(initial, 101, shadowOf(flow).getResultIntent());
    Intent afterAccount = shadowOf(wizard).getNextStartedActivity();
    // The next phase must be the after-account one, marked by its boolean extra.
    assertTrue(afterAccount.getBooleanExtra("after_account", false));
    return afterAccount;
  }

  @Test
  public void cableCopyRestoresContactsCallAndPhotoAndEndsOnTheSummary() throws Exception {
    Intent afterAccount = trustTheIphone(false);
    Activity flow = copy(afterAccount);
    // The messages reached the platform's restore as the telephony package's data: an archive whose
    // SMS backup file holds the chat's two messages.
    byte[] telephony = PlayServices.restoredData().get(SystemPackages.SMS);
    // The first 512 bytes are read as text and must begin with the entry path of the telephony
    // package's SMS backup; everything after them is compressed data.
    assertTrue(new String(telephony, 0, 512, UTF_8).startsWith("apps/" + SystemPackages.SMS + "/d_f/000000_sms_backup"));
    // InflaterInputStream reads zlib data, so the bytes from offset 512 to the end inflate to the
    // SMS backup text searched below.
    String sms = new String(new InflaterInputStream(
        new ByteArrayInputStream(telephony, 512, telephony.length - 512)).readAllBytes(), UTF_8);
    for (String text : IphoneFiles.MESSAGES) assertTrue(sms, sms.contains(text));
    Intent finalHold = toFinalHold(afterAccount, flow);
    Activity summary = start(finalHold);
    assertNotNull(find(summary, "Copying done"));
    assertNotNull(find(summary, "Call history"));
    assertNotNull(find(summary, "Messages"));
    // No Not copied entry means every offered kind arrived.
    assertNull(find(summary, "Not copied"));

    // Done asks to confirm (the iPhone's flow with its final sub-state off), Continue restores the data
    // and ends the final hold as succeeded, so the wizard finishes with OK.
    find(summary, "Done").performClick();
    // Done opens a confirmation; the latest dialog's positive button, clicked next, is Continue.
    run();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    run();
    assertEquals(101, shadowOf(summary).getResultCode());
    shadowOf(wizard).receiveResult(finalHold, 101, shadowOf(summary).getResultIntent());
    // The summary's 101 result lets the wizard finish the whole setup with RESULT_OK.
    assertTrue(wizard.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
  }

  /** The after-account phase offers the iPhone's data, and Copy apps restores it. */
  private Activity copy(Intent afterAccount) throws Exception {
    Activity flow = start(afterAccount);
    // The offer counts the iPhone's contacts before anything is copied.
    assertNotNull(find(flow, "2 contacts"));
    find(flow, "Copy apps").performClick();
    run();

    // names keeps only structured-name rows, so other rows of the same contacts do not break the
    // list comparison.
    assertEquals(List.of(IphoneFiles.CONTACTS), names(iphone.contacts));
    assertEquals(1, iphone.calls.size());
    assertEquals(IphoneFiles.CALLED_NUMBER, iphone.calls.get(0).getAsString(CallLog.Calls.NUMBER));
    // Photos land in the public DCIM folder under Restored from iPhone, keeping the iPhone's
    // 100APPLE folder name, and must match the source byte for byte.
    File copied = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
        "Restored from iPhone/100APPLE/" + IphoneFiles.PHOTO);
    assertArrayEquals(Files.readAllBytes(new File(iphone.phone.root, "var/mobile/Media/DCIM/100APPLE/"
        + IphoneFiles.PHOTO).toPath()), Files.readAllBytes(copied.toPath()));
    return flow;
  }

  /**
   * The iPhone's home screen holds three apps, two of which the app matching service knows; with
   * a Google account on this phone, the choice offers the matched Android apps.
   */
  private void iphoneWithApps() throws Exception {
    // Worked: the dock holds one app before the bar, and the page holds one app and a Games folder
    // with one app, three apps in all; only the first two get matches below.
    IphoneFiles.writeIconState(iphone.phone.root, "com.spotify.client|com.burbn.instagram,Games:com.example.puzzle");
    // Each entry maps an iPhone bundle to an Android package and title, so the puzzle app has no
    // Android version.
    AppMatching.INSTANCE.serve(app, "com.spotify.client=com.spotify.music:Spotify,"
        + "com.burbn.instagram=com.instagram.android:Instagram");
    // The store instance is static, so installs from an earlier test are cleared first.
    AppStore.INSTANCE.clear();
  }

  @Test
  public void theIphonesMatchedAppsAreOfferedByTitleAndThePickedOnesGoToTheStore() throws Exception {
    iphoneWithApps();
    // A Google account on this phone is what makes the apps row appear, as the no-account test
    // shows.
    shadowOf(AccountManager.get(app)).addAccount(new Account("tim@example.com", "com.google"));
    Intent afterAccount = trustTheIphone(false);
    Activity flow = start(afterAccount);
    runUntilShown(flow, "2 apps");
    Screen.tapRow(flow, "2 apps");
    run();
    // The app without an Android version is not offered; the user leaves Spotify out.
    assertNotNull(find(flow, "Instagram"));
    assertNull(find(flow, "com.example.puzzle"));
    // All matched apps start chosen, so this click takes that app out of the choice.
    find(flow, "Spotify").performClick();
    find(flow, "Continue").performClick();
    run();
    assertNotNull(find(flow, "1 app selected"));
    // Copy apps shows the picker once more to confirm the choice, as the code does for an iPhone.
    find(flow, "Copy apps").performClick();
    run();
    // The 3 equals the number of apps in the icon state, though only two were offered.
    assertNotNull(find(flow, "1 of 3 apps selected"));
    find(flow, "Continue").performClick();
    run();
    // Only the app still chosen goes to the store; contacts are copied in the same run.
    assertEquals(List.of("com.instagram.android"), AppStore.INSTANCE.installs());
    assertEquals(List.of(IphoneFiles.CONTACTS), names(iphone.contacts));
    // The final hold's summary tells that the store installs the picked app.
    Activity summary = start(toFinalHold(afterAccount, flow));
    assertNotNull(find(summary, "1 app will be installed"));
  }

  /** Next ends the copy's phase, and the wizard starts the final hold: its intent. */
  private Intent toFinalHold(Intent afterAccount, Activity flow) throws InterruptedException {
    endPhase(flow);
    // The same afterAccount intent the wizard started is the one its result is delivered for.
    shadowOf(wizard).receiveResult(afterAccount, 101, shadowOf(flow).getResultIntent());
    Intent finalHold = shadowOf(wizard).getNextStartedActivity();
    assertTrue(finalHold.getBooleanExtra("final_hold", false));
    return finalHold;
  }

  /** Next on the page after the copy ends the phase. */
  private void endPhase(Activity flow) throws InterruptedException {
    find(flow, "Next").performClick();
    run();
    assertEquals(101, shadowOf(flow).getResultCode());
  }

  @Test
  public void withNoAccountOnThisPhoneTheAppsAreNotOffered() throws Exception {
    iphoneWithApps();
    Activity flow = start(trustTheIphone(false));
    assertNotNull(find(flow, "2 contacts"));
    // Without an account the apps row is missing entirely, yet the copy still runs.
    assertNull(find(flow, "Apps"));
    find(flow, "Copy apps").performClick();
    run();
    assertEquals(List.of(IphoneFiles.CONTACTS), names(iphone.contacts));
    // No account means nothing reaches the store, even though the iPhone's apps have matches.
    assertTrue(AppStore.INSTANCE.installs().isEmpty());
    endPhase(flow);
  }

  /**
   * The iPhone's settings and home screen: its screen timeout becomes this phone's, and the home app
   * (behind its signature check) gets the layout as a workspace of the grid it asks for: the dock's
   * matched app in the hotseat, the page's app and folder on the desktop; the apps without an Android
   * version left out.
   */
  @Test
  @Config(shadows = {UsbCable.Connection.class, SignedHomeApp.class})
  public void theIphonesHomeScreenReachesTheHomeAppAsAWorkspace() throws Exception {
    // Worked against the XML below: diary has no match and drops out, the matched dock app goes to
    // the hotseat at rank 0, the page's app goes to the desktop, and the Games entry becomes a
    // folder of its two matched apps.
    IphoneFiles.writeIconState(iphone.phone.root,
        "com.example.diary,com.spotify.client|com.burbn.instagram,Games:com.example.puzzle+com.example.chess");
    AppMatching.INSTANCE.serve(app, "com.spotify.client=com.spotify.music:Spotify,"
        + "com.burbn.instagram=com.instagram.android:Instagram,com.example.puzzle=org.example.puzzle:Puzzle,"
        + "com.example.chess=org.example.chess:Chess");
    shadowOf(AccountManager.get(app)).addAccount(new Account("tim@example.com", "com.google"));
    Activity flow = start(trustTheIphone(false));
    assertNotNull(find(flow, "Settings"));
    // Copy apps shows the picker of the matched apps, all chosen; its Copy apps starts the copy.
    find(flow, "Copy apps").performClick();
    run();
    find(flow, "Copy apps").performClick();
    run();

    // The iPhone's timeout is in seconds and Android's screen-off setting in milliseconds, hence
    // the factor of 1000.
    assertEquals(IphoneFiles.SCREEN_TIMEOUT_SECONDS * 1000,
        Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    // The secure setting names the provider authority the home app reads its layout from; the URI
    // below uses the same authority.
    assertEquals("com.google.android.apps.pixelmigrate.provider",
        Settings.Secure.getString(app.getContentResolver(), "launcher3.layout.provider"));
    // One column and two rows: the page's app fills the first screen (its top row is left free),
    // the folder goes on to the next screen.
    Uri layout = Uri.parse("content://com.google.android.apps.pixelmigrate.provider/launcher_layout?gridWidth=1&gridHeight=2");
    // Read from the descriptor that the home app gets (closing it needs java.io opened to the host).
    ParcelFileDescriptor served = Robolectric.setupContentProvider(LauncherLayoutContentProvider.class).openFile(layout, "r");
    // Worked: with one column and two rows, the hotseat app needs no grid cell, the desktop app
    // takes x 0, y 1 on screen 0, and the folder, finding no free cell left there, starts screen 1
    // at 0, 0.
    assertEquals("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><workspace>"
        + "<autoinstall container=\"hotseat\" rank=\"0\" packageName=\"com.spotify.music\" className=\"com.spotify.music\" />"
        + "<autoinstall container=\"desktop\" screen=\"0\" x=\"0\" y=\"1\" packageName=\"com.instagram.android\" className=\"com.instagram.android\" />"
        + "<folder container=\"desktop\" screen=\"1\" x=\"0\" y=\"0\" title=\"Games\">"
        + "<autoinstall packageName=\"org.example.puzzle\" className=\"org.example.puzzle\" />"
        + "<autoinstall packageName=\"org.example.chess\" className=\"org.example.chess\" /></folder></workspace>",
        new String(new FileInputStream(served.getFileDescriptor()).readAllBytes(), StandardCharsets.UTF_8));
  }

  /** The home app, signed with the certificate whose digest the layout provider asks for. */
  @Implements(PackageVerifier.class)
  public static class SignedHomeApp {
    /**
     * Answers true for any package and digest, so the layout provider's signature check passes in
     * the one test that installs this shadow.
     */
    @Implementation
    protected static boolean isSignedWith(Context context, String packageName, byte[] certificateSha256) {
      return true;
    }
  }

  @Test
  public void endToEndEntryOfADebugBuildCopiesFromTheIphoneAtThePortItNames() throws Exception {
    // The test name ties the end-to-end entry to a debug build; the type is set before the wizard
    // starts.
    ShadowBuild.setType("userdebug");
    copy(trustTheIphone(true));
  }

  @Test
  public void pullingTheCableMidCopyLeavesTheCopyDisconnected() throws Exception {
    Activity flow = start(trustTheIphone(false));
    // The step comes before the click, so the cable goes during the copy rather than before it.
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

  @Test
  public void overWifiTheIphoneScansTheQrCodeOfTheGroupAndTheCopyEndsOnTheSummary() throws Exception {
    Intent wifi = new Intent("com.google.android.apps.pixelmigrate.ACTION_LAUNCH_WIFI_D2D")
        .putExtra("is_ios_wifi_d2d", true);
    // Each phase copies the wifi intent, so the after_account extra here never reaches the
    // final-hold intent built later from the same base.
    Activity flow = build(WifiD2dMigrateFlowActivity.class, new Intent(wifi).putExtra("after_account", true));
    run();
    // The app offers its kinds; when it comes back, this phone asks for their manifest.
    iphone.step("open-app");
    run();
    iphone.step("close-app");
    run();
    iphone.step("open-app");
    run();

    // In this flow the session singleton is a WifiD2dController, which exposes the plan and the
    // hotspot.
    WifiD2dController session = (WifiD2dController) MigrationSession.getInstance();
    assertEquals(List.of("contacts", "photos"), kinds(session.getPrimaryPlan()));
    // The group's hotspot details exist by the time the QR page is up.
    assertTrue(session.getHotspotInfo().isPresent());
    assertNotNull(find(flow, "Scan this code with your iPhone"));

    // Over the group the iPhone asks again, and the copy of its chosen kinds begins.
    iphone.step("scan-qr");
    run();
    // The first restore the IphoneHost records is the contacts kind, formatted as the kind name
    // and the list's toString.
    assertEquals("contacts: " + List.of(IphoneFiles.CONTACTS), iphone.restored().get(0));
    File copied = new File(Environment.getExternalStorageDirectory(), "DCIM/100APPLE/" + IphoneFiles.PHOTO);
    assertArrayEquals(Files.readAllBytes(new File(iphone.phone.root, "var/mobile/Media/DCIM/100APPLE/"
        + IphoneFiles.PHOTO).toPath()), Files.readAllBytes(copied.toPath()));

    // The transfer's end leads to the code's own page after a Wi-Fi copy, whose Next ends the phase.
    for (int i = 0; i < 10 && find(flow, "Something went wrong") == null; i++) {
      // Up to ten more runs until the page appears; past that the Next click goes ahead anyway.
      run();
    }
    find(flow, "Next").performClick();
    run();
    assertEquals(101, shadowOf(flow).getResultCode());
    // The final hold, as setup starts it after the account.
    Activity summary = build(WifiD2dMigrateFlowActivity.class, new Intent(wifi).putExtra("final_hold", true));
    run();
    assertNotNull(find(summary, "Copying done"));
    find(summary, "Done").performClick();
    run();
    // The confirmation dialog is handled only when one was shown, unlike the cable test where it
    // is required.
    if (ShadowDialog.getLatestDialog() != null) {
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      run();
    }
    assertEquals(101, shadowOf(summary).getResultCode());
  }

  /**
   * Entry item names in plan order, so the comparison checks order as well as membership.
   */
  private static List<String> kinds(BackupEntryList plan) {
    List<String> kinds = new ArrayList<>();
    for (BackupEntry entry : plan.entries) {
      kinds.add(entry.item.name);
    }
    return kinds;
  }

  /**
   * Given and family name joined by a space, for structured-name rows only; a missing part shows
   * as null.
   */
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
    // The intent is copied before setClass, so the wizard's own intent stays as it was for
    // receiveResult.
    Activity activity = build(UsbD2dMigrateFlowActivity.class,
        new Intent(intent).setClass(app, UsbD2dMigrateFlowActivity.class));
    run();
    return activity;
  }

  /** Lets the main looper run until the screen shows this text: the app matching service may answer late. */
  private void runUntilShown(Activity activity, String text) throws InterruptedException {
    for (int i = 0; i < 20 && find(activity, text) == null; i++) {
      run();
    }
  }

  /** Lets the main looper run while the app and the iPhone talk. */
  private void run() throws InterruptedException {
    // Ten rounds advance the main looper's clock by 100 ms each, one simulated second, with 20 ms
    // real sleeps so background threads talking to the iPhone get time.
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    // After the iPhone settles, the last idle runs whatever its answers queued on the main looper.
    iphone.settle();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
