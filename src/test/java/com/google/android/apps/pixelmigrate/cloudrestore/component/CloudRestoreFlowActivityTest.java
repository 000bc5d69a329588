package com.google.android.apps.pixelmigrate.cloudrestore.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DevicePickerFragment;

@RunWith(RobolectricTestRunner.class)
public class CloudRestoreFlowActivityTest {
  private static final String ACTION = "com.google.android.apps.pixelmigrate.ACTION_CLOUD_RESTORE_FLOW";

  @Test
  public void withNoBackupDevicesShowsNoBackupsAndSearchesAgain() {
    CloudRestoreFlowActivity activity = start(new Intent(ACTION));

    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT") instanceof DevicePickerFragment);
    assertNotNull(find(activity.getWindow().getDecorView(), "No backups found"));
    find(activity.getWindow().getDecorView(), "Skip").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(find(activity.getWindow().getDecorView(), "No backups found"));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void accountWithNoBackupDevicesShowsNoBackups() {
    shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
        .addAccount(new Account("user@example.com", "com.google"));
    CloudRestoreFlowActivity activity = start(new Intent(ACTION));

    assertNotNull(find(activity.getWindow().getDecorView(), "No backups found"));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void workProfileRestoreWithNoBackupDevicesEndsWithThree() {
    CloudRestoreFlowActivity activity = start(new Intent(ACTION).putExtra("is_work_profile_apps_only", true));

    assertTrue(activity.isFinishing());
    assertEquals(3, shadowOf(activity).getResultCode());
  }

  private static CloudRestoreFlowActivity start(Intent intent) {
    CloudRestoreFlowActivity activity =
        Robolectric.buildActivity(CloudRestoreFlowActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
