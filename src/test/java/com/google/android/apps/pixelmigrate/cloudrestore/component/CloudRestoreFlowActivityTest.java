/*
 * Runs the cloud restore flow against backups served from a temporary folder: each test starts it
 * through start, reads the screen with find and acts with tap, which settles after each tap. The
 * tests cover restoring a chosen backup with trimmed apps through to the restore service, opening
 * a PIN-locked backup through the key recovery lock screen, and three ways of finding no backups.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.google.android.apps.pixelmigrate.cloudrestore.component.CloudBackups.device;
import static com.google.android.apps.pixelmigrate.Screen.find;
import static com.google.android.apps.pixelmigrate.cloudrestore.component.CloudBackups.lockedDevice;
import static com.google.android.apps.pixelmigrate.cloudrestore.component.CloudBackups.tap;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.google.android.apps.pixelmigrate.cloudrestore.service.RestoreService;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import standin.AppStore;
import standin.PlayServices;
import unnamed.DevicePickerFragment;
import unnamed.PasswordEntryFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CloudRestoreFlowActivityTest {
  private static final String ACTION = "com.google.android.apps.pixelmigrate.ACTION_CLOUD_RESTORE_FLOW";

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void forgetBackups() {
    CloudBackups.reset();
  }

  @Test
  public void restoresTheAppsKeptOfTheChosenBackup() throws Exception {
    // Backup 101 holds three apps, two device contacts and one SIM contact; backup 102 is listed
    // but never picked.
    CloudBackups.serve(folder.getRoot(), device("Pixel 6", 101, "Notes", "Chess", "Weather").put("contacts",
        new JSONObject().put("device", new JSONArray(List.of("Ada Lovelace", "Alan Turing"))).put("sim", new JSONArray(List.of("Grace Hopper")))),
        device("Pixel 7", 102, "Maps"));
    // With should_call_system_restore set, the flow starts RestoreService once Restore is tapped.
    CloudRestoreFlowActivity activity = start(new Intent(ACTION).putExtra("should_call_system_restore", true));
    View screen = activity.getWindow().getDecorView();
    assertNotNull(find(screen, "Backup of Pixel 7"));

    tap(screen, "Backup of Pixel 6");
    // Two device contacts plus one SIM contact give the 3 contacts shown for the picked backup.
    assertNotNull(find(screen, "3 contacts"));
    tap(screen, "Apps from the cloud");
    tap(screen, "Chess");
    tap(screen, "3 apps selected");
    // Chess is deselected, so the count drops from three apps to two.
    assertNotNull(find(screen, "2 apps selected"));
    tap(screen, "Restore");

    Intent restore = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    // Only the kept apps and the backup's data package com.android.providers.media are sent for
    // restore; Chess is left out.
    assertEquals(Set.of("com.example.notes", "com.example.weather", "com.android.providers.media"),
        Set.copyOf(restore.getStringArrayListExtra("packagesToRestore")));
    assertEquals(Set.of("com.example.notes", "com.example.weather"), Set.copyOf(AppStore.INSTANCE.installs()));
    // Contacts are written device ones first, then the SIM one.
    assertEquals(List.of("Ada Lovelace", "Alan Turing", "Grace Hopper"), CloudBackups.contactNames());
    assertFalse(activity.isFinishing());
    // Runs the started service with flags 0 and start id 1, so it carries out the restore for
    // token 101.
    Robolectric.buildService(RestoreService.class, restore).create().startCommand(0, 1);
    CloudBackups.settle();
    assertEquals(101, CloudBackups.backupManager().getPackageRestoreToken("com.example.notes"));
    assertEquals(0, CloudBackups.backupManager().getPackageRestoreToken("com.example.chess"));
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void lockedBackupOpensWithItsScreenLock() throws Exception {
    // The Pixel 4a backup, token 201, opens with PIN 4826 and allows 10 guesses; its key version
    // is 42.
    CloudBackups.serve(folder.getRoot(), lockedDevice("Pixel 4a", 201, "4826", 10, "Recipes").put("keyVersion", "42"));
    CloudRestoreFlowActivity activity = start(new Intent(ACTION));
    tap(activity.getWindow().getDecorView(), "Backup of Pixel 4a");
    Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // A locked backup sends the user to the key recovery lock screen instead of its apps.
    assertEquals(KeyRecoveryLockScreenEntryActivity.class.getName(), unlock.getComponent().getClassName());

    // Builds the lock screen from the flow's intent and puts the PIN straight into the entry field
    // of the fragment tagged fragment.
    ActivityController<KeyRecoveryLockScreenEntryActivity> lockScreen =
        Robolectric.buildActivity(KeyRecoveryLockScreenEntryActivity.class, unlock).setup();
    ((PasswordEntryFragment) lockScreen.get().getSupportFragmentManager().findFragmentByTag("fragment"))
        .lskfEntry.setText("4826");
    tap(lockScreen.get().getWindow().getDecorView(), "Next");
    // The activity the lock screen started after Next is handed back to it as a new intent, after
    // which it finishes with RESULT_OK.
    lockScreen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    CloudBackups.settle();
    assertEquals(Activity.RESULT_OK, shadowOf(lockScreen.get()).getResultCode());
    // The lock screen hands the backup's key version to the restore helper, and so does the flow
    // before it reads the backup.
    assertEquals("42", PlayServices.ancestralKeyVersion());
    // Clearing the key version here makes the later check prove that the flow hands it over again
    // by itself.
    CloudBackups.forgetKeyVersion();

    // Delivers the lock screen's success to the flow as the result of its key recovery request.
    shadowOf(activity).callOnActivityResult(CloudRestoreFlowActivity.REQUEST_KEY_RECOVERY, Activity.RESULT_OK, null);
    CloudBackups.settle();
    assertNotNull(find(activity.getWindow().getDecorView(), "Apps from the cloud"));
    assertEquals("42", PlayServices.ancestralKeyVersion());
    assertNull(activity.pendingKeyVersionTask);
  }

  @Test
  public void withNoBackupDevicesShowsNoBackupsAndSearchesAgain() throws Exception {
    // Nothing is served and no account exists, so the flow finds no backup devices.
    CloudRestoreFlowActivity activity = start(new Intent(ACTION));

    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT") instanceof DevicePickerFragment);
    assertNotNull(find(activity.getWindow().getDecorView(), "No backups found"));
    // Skip here searches again; the screen still shows no backups and the flow stays open.
    find(activity.getWindow().getDecorView(), "Skip").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(find(activity.getWindow().getDecorView(), "No backups found"));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void accountWithNoBackupDevicesShowsNoBackups() throws Exception {
    shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
        .addAccount(new Account("user@example.com", "com.google"));
    CloudRestoreFlowActivity activity = start(new Intent(ACTION));

    assertNotNull(find(activity.getWindow().getDecorView(), "No backups found"));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void workProfileRestoreWithNoBackupDevicesEndsWithThree() throws Exception {
    CloudRestoreFlowActivity activity = start(new Intent(ACTION).putExtra("is_work_profile_apps_only", true));

    // In a work-profile, apps-only restore, finding no backups ends the flow with result code 3
    // instead of showing the empty list.
    assertTrue(activity.isFinishing());
    assertEquals(3, shadowOf(activity).getResultCode());
  }

  /**
   * setup creates, starts and resumes the activity; settle then lets its background search finish
   * before the tests read the screen.
   */
  private static CloudRestoreFlowActivity start(Intent intent) throws InterruptedException {
    CloudRestoreFlowActivity activity =
        Robolectric.buildActivity(CloudRestoreFlowActivity.class, intent).setup().get();
    CloudBackups.settle();
    return activity;
  }
}
