/*
 * Drives the app picker as a user would: it serves two backups, starts the activity with the
 * account and one backup's restore token, checks that the apps are shown, then taps Chess and the
 * selection label, and checks the installs and how the activity ended.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.component;

import static com.google.android.apps.pixelmigrate.cloudrestore.component.CloudBackups.device;
import static com.google.android.apps.pixelmigrate.Screen.find;
import static com.google.android.apps.pixelmigrate.cloudrestore.component.CloudBackups.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import java.util.Set;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.AppStore;

@RunWith(RobolectricTestRunner.class)
public class AppPickerHostActivityTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void forgetBackups() {
    CloudBackups.reset();
  }

  @Test
  public void listsTheBackupsAppsAndInstallsThePickedOnes() throws Exception {
    // Token 101 picks the Pixel 6 backup; Pixel 7 with token 102 is served too, so the picker has
    // to choose by token.
    CloudBackups.serve(folder.getRoot(), device("Pixel 6", 101, "Notes", "Chess", "Weather"), device("Pixel 7", 102, "Maps"));
    Intent intent = new Intent().putExtra("account", CloudBackups.ACCOUNT).putExtra("restore_token", 101L);
    AppPickerHostActivity activity = Robolectric.buildActivity(AppPickerHostActivity.class, intent).setup().get();
    // settle lets queued main-looper and background work finish before the screen is searched.
    CloudBackups.settle();
    View screen = activity.getWindow().getDecorView();
    assertNotNull(find(screen, "Notes"));
    assertNotNull(find(screen, "Weather"));

    tap(screen, "Chess");
    tap(screen, "3 apps selected");

    // Chess was tapped, so of the three apps only Notes and Weather are installed, under their
    // com.example package names.
    assertEquals(Set.of("com.example.notes", "com.example.weather"), Set.copyOf(AppStore.INSTANCE.installs()));
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }
}
