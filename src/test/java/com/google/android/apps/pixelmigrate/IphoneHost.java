package com.google.android.apps.pixelmigrate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import standin.IphoneApp;
import standin.IphoneStandIn;
import unnamed.DeviceGroup;
import unnamed.DeviceInfo2;
import unnamed.DeviceListResponse;
import unnamed.IosWifiD2dFlagsProvider;
import unnamed.ProtoMessage;

/**
 * The launcher's iPhone: the stand-in iPhone with its files made at run time, plugged in by the
 * cable, and the providers of this device that the copy writes to, whose rows are printed.
 */
public final class IphoneHost {
  private final Application app;
  public final IphoneStandIn phone;
  /** The iPhone's app that copies over Wi-Fi. */
  public final IphoneApp wifiApp;
  public final List<ContentValues> contacts;
  public final List<ContentValues> calls;
  /** The owner of a Wi-Fi Direct group that this phone makes: this phone, on this machine. */
  private static final InetAddress GROUP_OWNER = InetAddress.getLoopbackAddress();
  private boolean groupFormed;

  public IphoneHost(Application app, String name) throws Exception {
    this.app = app;
    // A new folder for each host; this class never deletes it.
    File root = Files.createTempDirectory("iphone").toFile();
    phone = new IphoneStandIn(IphoneFiles.make(root), name, "iPhone12,1", "17.0");
    wifiApp = new IphoneApp(root, name, 240000000);
    // Rows registered under each authority; the app's writes to contacts and the call log land in
    // these lists.
    contacts = Rows.at(ContactsContract.AUTHORITY);
    calls = Rows.at(CallLog.AUTHORITY);
    // The user lets the copy write contacts and calls; this device's storage: 64 GB, half free.
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
    // In 4 KiB blocks: 16 << 20 = 16777216 blocks is 64 GiB, and 8 << 20 free is 32 GiB.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 8 << 20, 8 << 20);
    // A phone tall enough to show the whole choice of kinds.
    RuntimeEnvironment.setQualifiers("+h1200dp");
    Host.setUpOnWifi(app);
  }

  /** A step of the phone's user: attach, trust, unplug, or unplug while a file is copied. */
  public void step(String action) throws IOException {
    // An unknown step throws, which ends the run.
    switch (action) {
      case "attach" -> IphoneCable.attach(app, phone);
      case "trust" -> phone.trust();
      case "unplug" -> IphoneCable.unplug(app);
      // The cable is pulled only when the phone next reads a file, so it goes in the middle of a
      // copy.
      case "unplug-mid-copy" -> phone.beforeNextFileRead(() -> IphoneCable.unplug(app));
      // The app connects to this phone on this machine, at the port of the app's setting.
      case "open-app" -> wifiApp.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(),
          (int) IosWifiD2dFlagsProvider.getBackupServerSocketPort()));
      case "close-app" -> wifiApp.disconnect();
      // The app joins the group of the QR code and connects to its owner, this phone.
      case "scan-qr" -> {
        // The app first leaves the network it was on, as joining the group does.
        wifiApp.disconnect();
        joinGroup();
      }
      default -> throw new AssertionError("no iPhone step " + action);
    }
  }

  /**
   * The app, having left the network for the group of the QR code, connects to the group's owner
   * as soon as this phone listens for it again.
   */
  private void joinGroup() throws IOException {
    // Up to 51 tries, 100 ms apart (about 5 s), while this phone starts listening; the last
    // failure is rethrown. An interrupt becomes an IOException.
    for (int i = 0; ; i++) {
      try {
        wifiApp.connect(new InetSocketAddress(GROUP_OWNER, (int) IosWifiD2dFlagsProvider.getBackupServerSocketPort()));
        return;
      } catch (IOException e) {
        if (i == 50) throw e;
        try {
          Thread.sleep(100);
        } catch (InterruptedException interrupted) {
          throw new IOException(interrupted);
        }
      }
    }
  }

  /** Waits while the app and the phone talk, up to a minute; a Wi-Fi Direct group asked for forms. */
  public void settle() throws InterruptedException {
    // At most 600 rounds of 100 ms, about a minute. It stops as soon as neither side has talked
    // for a second.
    for (int i = 0; i < 600 && (phone.talkedWithin(1000) || wifiApp.talkedWithin(1000)); i++) {
      Thread.sleep(100);
    }
    if (formAskedGroup()) {
      // The broadcast reaches the app's receiver, which hands the group on to its executor.
      shadowOf(Looper.getMainLooper()).idle();
      // The app's executor gets time to take the group before the main looper runs what it posted.
      Thread.sleep(500);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * The host's part when the app has made a Wi-Fi Direct group: once the group forms, with this
   * phone as its owner, the host tells its receivers.
   */
  private boolean formAskedGroup() {
    String action = WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION;
    // A receiver for connection changes is taken to mean that the app asked for a group.
    boolean asked = shadowOf(app).getRegisteredReceivers().stream()
        .anyMatch(r -> r.getIntentFilter().hasAction(action));
    // The group forms at most once per host.
    if (!asked || groupFormed) {
      return false;
    }
    groupFormed = true;
    WifiP2pGroup group = new WifiP2pGroup();
    group.setIsGroupOwner(true);
    // Both come from the UDID, which must have at least 10 characters. For a UDID "0123456789ab":
    // "DIRECT-01-Android", with passphrase "23456789". 5180 MHz is a 5 GHz channel.
    group.setNetworkName("DIRECT-" + phone.udid.substring(0, 2) + "-Android");
    group.setPassphrase(phone.udid.substring(2, 10));
    group.setFrequency(5180);
    WifiP2pInfo info = new WifiP2pInfo();
    info.groupFormed = true;
    info.isGroupOwner = true;
    info.groupOwnerAddress = GROUP_OWNER;
    app.sendBroadcast(new Intent(action).putExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP, group)
        .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
    return true;
  }

  /** What the copy wrote on this device: contacts, calls, the files under DCIM, the screen timeout, the home screen. */
  public List<String> restored() {
    List<String> lines = new ArrayList<>();
    lines.add("contacts: " + names(contacts));
    lines.add("call log: " + calls.stream().map(row -> row.getAsString(CallLog.Calls.NUMBER)
        + " " + row.getAsString(CallLog.Calls.DURATION) + "s").collect(Collectors.toList()));
    // The host keeps the public DCIM folder apart from DCIM under external storage, one folder on a device.
    List<String> files = new ArrayList<>();
    for (File dcim : new File[] {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM)}) {
      try (var walk = Files.walk(dcim.toPath())) {
        walk.filter(Files::isRegularFile).forEach(p -> files.add(dcim.toPath().relativize(p) + " (" + p.toFile().length() + " bytes)"));
      } catch (Exception e) {
        // No DCIM folder yet.
      }
    }
    lines.add("DCIM: " + files);
    standin.PlayServices.restoredData().forEach((pkg, data) -> lines.add("backup manager got " + pkg + ": " + data.length + " bytes"));
    lines.add("screen timeout: " + Settings.System.getString(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) + " ms");
    lines.addAll(homeScreen());
    return lines;
  }

  /**
   * The home screen's layout that the copy left for the home app: the setting that names its
   * provider, and the intermediate layout's dock and pages (a folder as Name[apps]), read with the
   * app's own message classes.
   */
  private List<String> homeScreen() {
    // Without the layout file there are no home-screen lines.
    File file = new File(app.getFilesDir(), "migrate_preserved_files/intermediate_launcher_layout");
    if (!file.exists()) return List.of();
    DeviceListResponse layout;
    try {
      layout = ProtoMessage.parseFrom(DeviceListResponse.DEFAULT_INSTANCE, Files.readAllBytes(file.toPath()));
    } catch (Exception e) {
      return List.of("intermediate layout unreadable: " + e);
    }
    List<List<String>> pages = new ArrayList<>();
    for (DeviceGroup page : layout.entries) pages.add(icons(page.devices));
    // A layout without a header has an empty dock.
    return List.of("launcher3.layout.provider: " + Settings.Secure.getString(app.getContentResolver(), "launcher3.layout.provider"),
        "home screen dock: " + (layout.header == null ? List.of() : icons(layout.header.devices)), "home screen pages: " + pages);
  }

  /**
   * Entries without names are dropped. A single app with no title prints as its id; a folder
   * prints as Title[ids].
   */
  private static List<String> icons(List<DeviceInfo2> entries) {
    return entries.stream().filter(icon -> !icon.names.isEmpty())
        .map(icon -> icon.names.size() > 1 || !icon.title.isEmpty() ? icon.title + icon.names : icon.names.get(0))
        .collect(Collectors.toList());
  }

  /** The names of the contacts whose rows a contacts provider got. */
  public static List<String> names(List<ContentValues> contacts) {
    // Only name rows count. Without a display name, the given and family names (data2, data3) are
    // joined.
    return contacts.stream()
        .filter(row -> ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString("mimetype")))
        .map(row -> row.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME) != null
            ? row.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
            : row.getAsString("data2") + " " + row.getAsString("data3"))
        .collect(Collectors.toList());
  }

  /** A provider of this device that keeps the rows inserted into it. */
  public static final class Rows extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();

    public static List<ContentValues> at(String authority) {
      // The live list: rows inserted later show up in it.
      return Robolectric.buildContentProvider(Rows.class).create(authority).get().rows;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
      rows.add(values);
      // Ids 1, 2, 3… in order of insertion.
      return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Always empty. A null projection gets a single _id column.
      return new MatrixCursor(projection == null ? new String[] {"_id"} : projection);
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
