package com.google.android.apps.pixelmigrate.migrate.component;

import static com.google.android.apps.pixelmigrate.Screen.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import com.google.android.apps.pixelmigrate.Euicc;
import com.google.android.apps.pixelmigrate.Host;
import com.google.android.apps.pixelmigrate.IphoneFiles;
import com.google.android.apps.pixelmigrate.IphoneHost;
import com.google.android.apps.pixelmigrate.Screen;
import com.google.android.apps.pixelmigrate.UsbCable;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import standin.AppStore;
import standin.NearbyDiscovery;
import standin.OldAndroidPhone;
import standin.PlayServices;
import unnamed.BlockstoreClient;
import unnamed.DeviceSettingsStore;
import unnamed.MigrationSession;
import unnamed.SystemPackages;

/** Copies from the stand-in old phone, by cable and over Wi-Fi, as the wizard starts the flows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbCable.Connection.class, Euicc.Manager.class})
public class OldPhoneCopyTest {
  private static final String CODE = "LPA:1$smdp.example.com$K2-4TW9";
  private static final String ACCOUNT = "user@example.com";
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private Application app;
  private OldAndroidPhone oldPhone;
  private File photo;
  private File notes;
  /** This phone's contacts provider, when the old phone offers contacts. */
  private List<ContentValues> contacts;
  /** The kinds that the choice and the summary list for the old phone's contacts and packages. */
  private static final List<String> DATA_KINDS =
      List.of("Contacts", "Photos & videos", "Text messages", "Settings", "Call history");

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    Host.runServices();
    // The session outlives a test in this class loader, as it would outlive a flow on a device.
    MigrationSession.clearInstance();
    // Registers 1<<23 = 8,388,608 blocks with 1<<22 = 4,194,304 free and available; at
    // ShadowStatFs's 4096-byte blocks that is 32 GiB in all and 16 GiB to spare on the data
    // partition.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 23, 1 << 22, 1 << 22);
    Host.setUpOnWifi(app);
    photo = folder.newFile("IMG_0001.jpg");
    Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
    notes = folder.newFile("notes.txt");
    Files.write(notes.toPath(), "shopping list".getBytes());
  }

  /**
   * The session and the store of transfer states go after each test, so the next flow starts afresh; the
   * cable's service goes, so that its session and poller do not reach into the next test's phone.
   */
  @After
  public void tearDown() {
    // Tests compare installs() as a set, so installs left from an earlier test would show up in
    // the next one.
    AppStore.INSTANCE.clear();
    Host.destroyServices();
    MigrationSession.clearInstance();
    // The singleton is reset by its field name "instance", so renaming that field fails only when
    // the tests run. Clearing it lets the next getInstance build a store for that test's
    // application.
    ReflectionHelpers.setStaticField(DeviceSettingsStore.class, "instance", null);
    // What the platform's restore got goes too, as it does with the device.
    ReflectionHelpers.<Map<?, ?>>getStaticField(PlayServices.class, "restoredData").clear();
    // The dropped list is cleared too, because the break-off test expects it to hold exactly the
    // settings package.
    ReflectionHelpers.<List<?>>getStaticField(PlayServices.class, "droppedData").clear();
  }

  private InetSocketAddress phone(int version) throws Exception {
    return phone(version, "");
  }

  private InetSocketAddress phone(int version, String account) throws Exception {
    oldPhone = new OldAndroidPhone(List.of(photo, notes), "Android phone", account, version, 240000000);
    InetSocketAddress address = oldPhone.listen();
    Settings.Global.putString(app.getContentResolver(), NearbyDiscovery.SETTING,
        address.getHostString() + ":" + address.getPort());
    return address;
  }

  @Test
  public void wifiCopyLandsTheItemsAndTheWizardSucceedsAfterTheFinalHold() throws Exception {
    phone(1);
    copyOverWifi();
  }

  /** The wizard started over Wi-Fi, through the copy and the final hold; returns the final hold's activity. */
  private Activity copyOverWifi() throws Exception {
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class,
        new Intent().putExtra("is_wifi_d2d", true)).setup().get();
    run(1000);
    // Over Wi-Fi, the first activity the wizard starts goes straight to the copy. There is no
    // first phase to feed a result back through.
    Intent afterAccount = shadowOf(wizard).getNextStartedActivity();
    return copyThroughTheFinalHold(wizard, WifiD2dMigrateFlowActivity.class, afterAccount);
  }

  @Test
  public void cableCopyAuthorizedByTheSourceSucceedsAfterTheFinalHold() throws Exception {
    UsbCable.attach(app, phone(1), "/dev/bus/usb/001/002");
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    copyThroughTheFinalHold(wizard, UsbD2dMigrateFlowActivity.class, afterAccountPhase(wizard, -1));
  }

  /**
   * The wizard's first phase, which ends asking for an account; the after-account phase's start. By cable, or
   * with no cable through the end-to-end entry, whose broadcast names the old phone's port (-1: none).
   */
  private Intent afterAccountPhase(Activity wizard, int entryPort) throws Exception {
    run(500);
    Intent initial = shadowOf(wizard).getNextStartedActivity();
    Activity flow = start(UsbD2dMigrateFlowActivity.class, initial);
    if (entryPort != -1) {
      app.sendBroadcast(new Intent("com.google.android.apps.pixelmigrate.ACTION_LAUNCH_TARGET_E2E_TEST")
          .putExtra("udid", entryPort));
      // Waits longer than usual so the flow can reach the old phone at the port named in the
      // broadcast.
      run(2500);
    }
    // With no Smart Device on this phone the first phase ends asking for an account.
    assertEquals(103, shadowOf(flow).getResultCode());
    // The flow's result goes back to the wizard as the answer to the initial start, and the wizard
    // then starts the next phase.
    shadowOf(wizard).receiveResult(initial, 103, shadowOf(flow).getResultIntent());
    Intent afterAccount = shadowOf(wizard).getNextStartedActivity();
    // With a default of false, a started intent without the extra fails here.
    assertTrue(afterAccount.getBooleanExtra("after_account", false));
    return afterAccount;
  }

  /** The old phone on the cable offers an eSIM with this code (see {@link #offerEsim}); the wizard, started by cable. */
  private Activity esimWizard(String offered) throws Exception {
    UsbCable.attach(app, phone(1), "/dev/bus/usb/001/002");
    offerEsim(offered);
    return Robolectric.buildActivity(D2dWizardManager.class).setup().get();
  }

  /**
   * The old phone offers an eSIM of Example Mobile with this code, which Smart Setup reports; this phone has
   * Play services and an eUICC, whose carrier knows {@link #CODE}.
   */
  private void offerEsim(String offered) {
    oldPhone.offerEsim("Example Mobile", offered);
    Host.installPlayServices(app);
    Euicc.insert(app, List.of(CODE));
  }

  @Test
  public void cableCopyMovesTheEsimThatTheOldPhoneOffers() throws Exception {
    Activity wizard = esimWizard(CODE);
    Intent afterAccount = afterAccountPhase(wizard, -1);
    Activity flow = start(UsbD2dMigrateFlowActivity.class, afterAccount);
    assertNotNull(find(flow, "eSIM from Example Mobile"));
    find(flow, "Copy apps").performClick();
    run(2000);
    // While the eSIM downloads, its step names the carrier; its Next leaves the activation to the eUICC app.
    assertNotNull(find(flow, "Connected to Example Mobile"));
    Activity summary = finalHold(wizard, UsbD2dMigrateFlowActivity.class, flow, afterAccount, "eSIM");
    Intent activation = shadowOf(app).getBroadcastIntents().stream()
        .filter(i -> "android.telephony.euicc.action.EUICC_ACTIVATION_STARTED".equals(i.getAction())).findFirst().get();
    // The activation broadcast goes only to the eUICC package, and its map pairs the carrier with
    // the offered code.
    assertEquals("com.google.android.euicc", activation.getPackage());
    assertEquals(Map.of("Example Mobile", CODE), activation.getSerializableExtra("activation_code_map"));
    // The eSIM's state in the settings store is checked as well as the broadcast.
    assertEquals(DeviceSettingsStore.STATE_COPIED, DeviceSettingsStore.getInstance(app).get("ESIM"));
    // The default is true, so the assertion fails if the extra is missing as well as when it is
    // set.
    assertFalse(shadowOf(summary).getResultIntent().getBooleanExtra("esim_fallback_transfer_required", true));
  }

  @Test
  public void esimCodeThatTheCarrierDoesNotKnowEndsInTheFallback() throws Exception {
    // This code differs from CODE only in its last character, so the eUICC's carrier, which knows
    // only CODE, does not know it.
    Activity wizard = esimWizard("LPA:1$smdp.example.com$K2-4TW8");
    Activity flow = start(UsbD2dMigrateFlowActivity.class, afterAccountPhase(wizard, -1));
    find(flow, "Copy apps").performClick();
    // This waits 5 s of looper time rather than the usual 2 s before reading the eSIM's state.
    run(5000);
    assertEquals(DeviceSettingsStore.STATE_FAILED, DeviceSettingsStore.getInstance(app).get("ESIM"));
    find(flow, "Next").performClick();
    run(500);
    // The default is false, so a missing extra fails the test just as an unset fallback would.
    assertTrue(shadowOf(flow).getResultIntent().getBooleanExtra("esim_fallback_transfer_required", false));
  }

  /** Over Wi-Fi nothing asks Smart Setup for the old phone's eSIM, so the copy passes the eSIM step. */
  @Test
  public void wifiCopyOntoAPhoneWithAnEuiccSkipsTheEsimStepAndEndsInTheFallback() throws Exception {
    phone(1);
    offerEsim(CODE);
    Activity summary = copyOverWifi();
    assertTrue(shadowOf(summary).getResultIntent().getBooleanExtra("esim_fallback_transfer_required", false));
  }

  @Test
  public void endToEndEntryOfADebugBuildCopiesFromTheOldPhoneAtThePortItNames() throws Exception {
    // Build.TYPE becomes userdebug for this test only, because Robolectric resets ShadowBuild
    // between tests.
    ShadowBuild.setType("userdebug");
    int port = phone(1).getPort();
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    // No cable: the broadcast names the old phone's port, and the first phase ends as by cable.
    copy(UsbD2dMigrateFlowActivity.class, afterAccountPhase(wizard, port));
  }

  /**
   * The after-account phase copies the chosen data; the final hold shows what was copied, and its Done
   * ends it. Returns the final hold's activity.
   */
  private Activity copyThroughTheFinalHold(Activity wizard, Class<? extends Activity> cls, Intent afterAccount)
      throws Exception {
    Activity flow = copy(cls, afterAccount);
    return finalHold(wizard, cls, flow, afterAccount, "Downloads");
  }

  /**
   * Next ends the copy's phase; the final hold shows these kinds copied, and its Done ends it as succeeded,
   * so the wizard finishes with OK. Returns the final hold's activity.
   */
  private Activity finalHold(Activity wizard, Class<? extends Activity> cls, Activity flow, Intent afterAccount,
      String... copied) throws Exception {
    find(flow, "Next").performClick();
    run(500);
    assertEquals(101, shadowOf(flow).getResultCode());
    // The flow's result is given to the wizard as the answer to the after-account start, and the
    // wizard then starts the final hold.
    shadowOf(wizard).receiveResult(afterAccount, 101, shadowOf(flow).getResultIntent());
    Intent finalHold = shadowOf(wizard).getNextStartedActivity();
    assertTrue(finalHold.getBooleanExtra("final_hold", false));
    Activity summary = start(cls, finalHold);
    assertNotNull(find(summary, "Copying done"));
    // The kind is the message, so a failure names the kind that is missing from the summary.
    for (String kind : copied) assertNotNull(kind, find(summary, kind));
    // With no "Not copied" entry, no kind ended uncopied.
    assertNull(find(summary, "Not copied"));

    // Done restores the data and ends the final hold as succeeded, so the wizard finishes with OK.
    find(summary, "Done").performClick();
    run(1000);
    assertEquals(101, shadowOf(summary).getResultCode());
    shadowOf(wizard).receiveResult(finalHold, 101, shadowOf(summary).getResultIntent());
    assertTrue(wizard.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
    return summary;
  }

  /** The after-account phase offers the phone's kinds, and Copy apps copies its files. */
  private Activity copy(Class<? extends Activity> cls, Intent afterAccount) throws Exception {
    Activity flow = start(cls, afterAccount);
    assertNotNull(find(flow, "Photos & videos"));
    find(flow, "Copy apps").performClick();
    run(2000);
    File external = Environment.getExternalStorageDirectory();
    // The photo is expected under DCIM/Camera and the text file under Download, each byte for byte
    // as the old phone held it.
    assertArrayEquals(Files.readAllBytes(photo.toPath()),
        Files.readAllBytes(new File(external, "DCIM/Camera/IMG_0001.jpg").toPath()));
    assertArrayEquals(Files.readAllBytes(notes.toPath()),
        Files.readAllBytes(new File(external, "Download/notes.txt").toPath()));
    // Copying ended without a loss of the link: the session is still connected to the source.
    assertTrue(MigrationSession.getInstance().isConnected());
    return flow;
  }

  /**
   * By cable, the old phone offers, beside its files, two contacts and the backup data of the messages,
   * call history and settings packages (this one breaking off halfway, if named); this phone keeps its
   * contacts and shows the whole choice list. Returns each package's data.
   */
  private Map<String, byte[]> offerContactsAndPackages(String broken) throws Exception {
    UsbCable.attach(app, phone(1), "/dev/bus/usb/001/002");
    // A 1200dp-tall screen lets the whole choice list show, which the check of every entry in
    // DATA_KINDS relies on.
    RuntimeEnvironment.setQualifiers("+h1200dp");
    // The contacts rows are taken before the copy so the test can read what the copy wrote into
    // them.
    contacts = IphoneHost.Rows.at(ContactsContract.AUTHORITY);
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    oldPhone.offerContacts(List.of(IphoneFiles.CONTACTS));
    Map<String, byte[]> packages = new LinkedHashMap<>();
    for (String pkg : List.of(SystemPackages.SMS, SystemPackages.CALL_LOGS, SystemPackages.SETTINGS)) {
      // TemporaryFolder.newFile throws if the name already exists. The package names must
      // therefore differ from each other and from IMG_0001.jpg and notes.txt.
      File data = folder.newFile(pkg);
      Files.write(data.toPath(), ("backup data of " + pkg).getBytes());
      oldPhone.offerPackageData(pkg, data);
      packages.put(pkg, Files.readAllBytes(data.toPath()));
    }
    // With null, no package breaks off.
    if (broken != null) oldPhone.breakOffMidItem(broken);
    return packages;
  }

  @Test
  public void cableCopyRestoresContactsAndHandsEachPackageToThePlatformRestore() throws Exception {
    Map<String, byte[]> packages = offerContactsAndPackages(null);
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    Intent afterAccount = afterAccountPhase(wizard, -1);
    Activity flow = start(UsbD2dMigrateFlowActivity.class, afterAccount);
    for (String kind : DATA_KINDS) assertNotNull(kind, find(flow, kind));
    assertNotNull(find(flow, "2 contacts"));
    find(flow, "Copy apps").performClick();
    run(2000);

    assertEquals(List.of(IphoneFiles.CONTACTS), IphoneHost.names(contacts));
    Map<String, byte[]> restored = PlayServices.restoredData();
    // Key sets compare as sets, so the order of the offers does not matter here.
    assertEquals(packages.keySet(), restored.keySet());
    // The package name is the message, so a mismatch names the package whose data differs.
    for (String pkg : packages.keySet()) assertArrayEquals(pkg, packages.get(pkg), restored.get(pkg));
    finalHold(wizard, UsbD2dMigrateFlowActivity.class, flow, afterAccount, DATA_KINDS.toArray(new String[0]));
  }

  @Test
  public void packageWhoseDataBreaksOffMidItemIsFailedAndTheOthersGoThrough() throws Exception {
    Map<String, byte[]> packages = offerContactsAndPackages(SystemPackages.SETTINGS);
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    Activity flow = start(UsbD2dMigrateFlowActivity.class, afterAccountPhase(wizard, -1));
    find(flow, "Copy apps").performClick();
    run(2000);

    // Only the package that broke off is dropped, and it is the only one.
    assertEquals(List.of(SystemPackages.SETTINGS), PlayServices.droppedData());
    // The broken package is removed from the local map, so only the packages that went through
    // remain to compare.
    packages.remove(SystemPackages.SETTINGS);
    assertEquals(packages.keySet(), PlayServices.restoredData().keySet());
    assertEquals(List.of(IphoneFiles.CONTACTS), IphoneHost.names(contacts));
  }

  /**
   * The old phone of {@link #ACCOUNT} on the cable, with three apps in the app store's backup of its device
   * id; with the account signed in here too, this phone has Play services.
   */
  private void phoneWithApps(boolean accountHere) throws Exception {
    UsbCable.attach(app, phone(1, ACCOUNT), "/dev/bus/usb/001/002");
    oldPhone.installApps(Map.of("com.example.notes", "Notes", "com.example.weather", "Weather",
        "com.example.chess", "Chess"));
    if (accountHere) {
      // The account is added with type "com.google" under the same name as the old phone's
      // account.
      shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
      Host.installPlayServices(app);
    }
  }

  /**
   * As the setup wizard runs the flow's phases (not deferred): the choice lists the old phone's apps that
   * the app store holds; after the copy the store installs them and the block store is told; the source
   * has a work profile, so the end of the flow offers its restore.
   */
  @Test
  public void cableCopyInstallsTheOldPhonesAppsAndOffersTheWorkProfile() throws Exception {
    phoneWithApps(true);
    oldPhone.setWorkProfile(true);
    Intent phase = new Intent("com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW");
    // The phases are started directly rather than through the wizard. The first must still end
    // with 103 before the after-account phase is started.
    assertEquals(103, shadowOf(start(UsbD2dMigrateFlowActivity.class, phase)).getResultCode());
    // Each phase gets a new copy of phase, so after_account does not carry over into the final
    // hold's intent.
    Activity flow = start(UsbD2dMigrateFlowActivity.class, new Intent(phase).putExtra("after_account", true));
    assertNotNull(find(flow, "3 apps"));
    find(flow, "Copy apps").performClick();
    run(2000);
    Set<String> apps = Set.of("com.example.notes", "com.example.weather", "com.example.chess");
    assertEquals(apps, new HashSet<>(AppStore.INSTANCE.installs()));
    // The block store's static map holds the restored packages as a list under
    // "restored_packages". It is compared as a set against the three apps.
    assertEquals(apps, new HashSet<>((List<?>) ReflectionHelpers.<Map<String, Object>>getStaticField(
        BlockstoreClient.class, "STORE").get("restored_packages")));
    find(flow, "Next").performClick();
    run(500);
    Activity hold = start(UsbD2dMigrateFlowActivity.class, new Intent(phase).putExtra("final_hold", true));
    find(hold, "Done").performClick();
    run(1000);
    // The work profile's restore is offered only after Done and the wait that follows.
    assertNotNull(find(hold, "Restore your work profile"));
  }

  /** Through the wizard, an app unticked in the picker is not installed. */
  @Test
  public void appUntickedInThePickerIsNotInstalled() throws Exception {
    phoneWithApps(true);
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    Activity flow = start(UsbD2dMigrateFlowActivity.class, afterAccountPhase(wizard, -1));
    Screen.tapRow(flow, "3 apps");
    run(500);
    // Tapping Chess unticks it in the picker, and Continue takes the choice back to the list.
    find(flow, "Chess").performClick();
    find(flow, "Continue").performClick();
    run(500);
    assertNotNull(find(flow, "2 apps selected"));
    find(flow, "Copy apps").performClick();
    run(2000);
    assertEquals(Set.of("com.example.notes", "com.example.weather"), new HashSet<>(AppStore.INSTANCE.installs()));
  }

  /** With no account on this phone the choice offers no apps: the code does not start the app fetcher. */
  @Test
  public void withNoAccountHereNoAppsAreOffered() throws Exception {
    phoneWithApps(false);
    Activity wizard = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    Activity flow = start(UsbD2dMigrateFlowActivity.class, afterAccountPhase(wizard, -1));
    assertNotNull(find(flow, "Photos & videos"));
    // With no account here, the choice has no Apps row although the old phone has three apps.
    assertNull(find(flow, "Apps"));
  }

  @Test
  public void sourceOfAnotherProtocolVersionEndsOnTheUnsupportedDeviceScreen() throws Exception {
    // Version 2 differs from the version 1 of every other test here. The Wi-Fi flow is started
    // directly at its after-account phase, without the wizard.
    phone(2);
    Activity flow = start(WifiD2dMigrateFlowActivity.class,
        new Intent("com.google.android.apps.pixelmigrate.ACTION_LAUNCH_WIFI_D2D").putExtra("after_account", true));
    assertNotNull(find(flow, "Something went wrong"));
    assertEquals(5, MigrationSession.getInstance().getLastErrorCode());
  }

  private Activity start(Class<? extends Activity> cls, Intent intent) throws InterruptedException {
    // The intent is copied before setClass, so the caller's intent keeps its own component. That
    // same intent is later handed to receiveResult.
    Activity activity = Robolectric.buildActivity(cls, new Intent(intent).setClass(app, cls)).setup().get();
    run(2500);
    return activity;
  }

  /** Lets the main looper and the app's and the phone's threads run for a while. */
  private static void run(long millis) throws InterruptedException {
    // The loop runs once per started 100 ms, so run(2000) makes 20 turns and run(150) makes 2.
    // Each turn moves the main looper 100 ms of virtual time and sleeps 50 ms of real time so the
    // background threads can move too.
    for (long t = 0; t < millis; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }
}
