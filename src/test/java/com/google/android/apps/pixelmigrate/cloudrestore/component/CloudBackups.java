package com.google.android.apps.pixelmigrate.cloudrestore.component;

import static com.google.android.apps.pixelmigrate.Screen.find;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import com.google.android.apps.pixelmigrate.Host;
import com.google.android.apps.pixelmigrate.IphoneHost;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBackupManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import standin.AppStore;
import standin.BackupServer;
import standin.PlayServices;
import unnamed.HashParams;
import unnamed.LskfHasher;
import unnamed.RestoreState;

/**
 * Backups of the account user@example.com, written to a file as a run gives them to the backup
 * server stand-in, and the device set up as the launcher sets it up; and taps as a user's.
 */
final class CloudBackups {
  static final Account ACCOUNT = new Account("user@example.com", "com.google");
  /**
   * Empty until serve captures the provider's rows.
   */
  private static List<ContentValues> contacts = List.of();

  private CloudBackups() {}

  static JSONObject device(String name, long restoreToken, String... apps) throws Exception {
    JSONObject titles = new JSONObject();
    for (String app : apps) {
      // The package is made from the lowercased title, e.g. "Notes" gives com.example.notes;
      // titles differing only in case share one package.
      titles.put("com.example." + app.toLowerCase(), app);
    }
    // The token is read as epoch seconds: 101 gives 1970-01-01T00:01:41Z. Each backup also carries
    // 1 MiB (1 << 20) of media data.
    return new JSONObject().put("name", name).put("restoreToken", restoreToken)
        .put("backupTime", Instant.ofEpochMilli(restoreToken * 1000).toString()).put("apps", titles)
        .put("data", new JSONObject().put("com.android.providers.media", 1 << 20));
  }

  /** A device whose backup opens with the PIN, its vault allowing the number of guesses. */
  static JSONObject lockedDevice(String name, long restoreToken, String pin, int guesses, String... apps)
      throws Exception {
    // A fixed salt keeps the PIN hash the same on every run.
    byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    byte[] hash = LskfHasher.hash(new HashParams(1, salt, 0), pin.getBytes(StandardCharsets.UTF_8));
    // The hash and the salt are stored as lowercase hex.
    return device(name, restoreToken, apps).put("lock", "pin").put("lockHash", hex(hash))
        .put("vault", new JSONObject().put("salt", hex(salt)).put("challenge", "c0ffee").put("guesses", guesses));
  }

  /** Serves the devices' backups from a file in the folder, as launch.backups does. */
  static void serve(File folder, JSONObject... devices) throws Exception {
    File file = new File(folder, "backups.json");
    Files.write(file.toPath(), new JSONObject().put("account", ACCOUNT.name)
        .put("devices", new JSONArray(List.of(devices))).toString().getBytes(StandardCharsets.UTF_8));
    BackupServer.INSTANCE.load(file);
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(AccountManager.get(app)).addAccount(ACCOUNT);
    shadowOf(app).grantPermissions("android.permission.BACKUP");
    // The data partition reports 2^24 blocks, half of them free and available.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 24, 1 << 23, 1 << 23);
    // Play services (its contacts backup) is on the phone, the user lets the restore write contacts,
    // and the flow's bind reaches the contacts restore service.
    Host.installPlayServices(app);
    shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
    contacts = IphoneHost.Rows.at(ContactsContract.AUTHORITY);
    // Every bind to CloudRestoreService reaches this one instance, created here.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloudRestoreService.class),
        Robolectric.buildService(CloudRestoreService.class).create().get().onBind(new Intent()));
    // Each restore set lists its app packages and its data packages, e.g. com.example.notes and
    // com.android.providers.media.
    for (BackupServer.Backup backup : BackupServer.INSTANCE.backups()) {
      List<String> packages = new ArrayList<>(backup.apps.keySet());
      packages.addAll(backup.data.keySet());
      backupManager().addAvailableRestoreSets(backup.restoreToken, packages);
    }
  }

  /** The names of the contacts written to this phone's contacts provider. */
  static List<String> contactNames() {
    return IphoneHost.names(contacts);
  }

  static ShadowBackupManager backupManager() {
    return Shadow.extract(new BackupManager(RuntimeEnvironment.getApplication()));
  }

  static void reset() {
    BackupServer.INSTANCE.clear();
    AppStore.INSTANCE.clear();
    RestoreState.getInstance().reset();
    forgetKeyVersion();
  }

  /** Has the restore helper forget the key version it was given. */
  static void forgetKeyVersion() {
    // Null, so the next test starts with no key version.
    ReflectionHelpers.setStaticField(PlayServices.class, "ancestralKeyVersion", null);
  }

  /** Lets the main looper and the app's background work run. */
  static void settle() throws InterruptedException {
    // 30 rounds of 10 ms give about 300 ms; background work that runs longer is not waited for.
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  /** Taps the view that shows the text: its clickable container, or its list row. */
  static void tap(View root, String text) throws InterruptedException {
    View view = find(root, text);
    if (view == null) {
      throw new AssertionError("no view shows " + text);
    }
    // The climb stops at a list's direct child, since a row is tapped through its list.
    while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
      view = (View) view.getParent();
    }
    if (!view.isClickable() && view.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) view.getParent();
      // The item id passed is always 0.
      list.performItemClick(view, list.getPositionForView(view), 0);
    } else {
      view.performClick();
    }
    settle();
  }

  private static String hex(byte[] bytes) {
    StringBuilder text = new StringBuilder();
    for (byte b : bytes) {
      // %02x treats a negative byte as unsigned, so every byte gives exactly two digits, e.g. -1
      // gives "ff".
      text.append(String.format("%02x", b));
    }
    return text.toString();
  }
}
