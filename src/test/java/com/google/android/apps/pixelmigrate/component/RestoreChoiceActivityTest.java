/*
 * Robolectric tests of RestoreChoiceActivity launched with the restore-choice action: each answer
 * finishes it with its SetupChoice code, the iOS Wi-Fi confirmation needs fine location
 * permission, and the confirmation survives recreation. Each start builds a fresh activity through
 * its full setup, so the checks share no instance.
 */
package com.google.android.apps.pixelmigrate.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.SetupChoice;

@RunWith(RobolectricTestRunner.class)
public class RestoreChoiceActivityTest {
  /**
   * setup drives create, start and resume, so the activity is on screen before a handler is
   * called.
   */
  private RestoreChoiceActivity start() {
    Intent intent = new Intent("com.google.android.apps.pixelmigrate.ACTION_RESTORE_CHOICE");
    return Robolectric.buildActivity(RestoreChoiceActivity.class, intent).setup().get();
  }

  @Test
  public void eachAnswerFinishesWithItsChoiceCode() {
    RestoreChoiceActivity next = start();
    next.onNext();
    assertTrue(next.isFinishing());
    assertEquals(SetupChoice.SET_UP_AS_NEW.code, shadowOf(next).getResultCode());

    RestoreChoiceActivity skip = start();
    skip.onSkip();
    assertEquals(SetupChoice.RESTORE_WITH_IOS.code, shadowOf(skip).getResultCode());

    RestoreChoiceActivity retry = start();
    retry.onRetry();
    assertEquals(SetupChoice.IOS_WIFI_MIGRATION_ADD_ACCOUNT.code, shadowOf(retry).getResultCode());

    RestoreChoiceActivity chosen = start();
    chosen.onChoiceSelected(SetupChoice.CLOUD_RESTORE);
    // Checked against the literal 107, so a change to CLOUD_RESTORE's code fails here rather than
    // passing unnoticed.
    assertEquals(107, shadowOf(chosen).getResultCode());
  }

  @Test
  public void iosWifiConfirmationNeedsLocationPermission() {
    RestoreChoiceActivity denied = start();
    // No permission has been granted yet in this test's application, so onFinish must neither
    // finish nor show the confirmation.
    denied.onFinish();
    assertFalse(denied.isFinishing());
    assertFalse(
        denied.getSupportFragmentManager().findFragmentByTag("FRAGMENT")
            instanceof unnamed.ConfirmationFragment);

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    RestoreChoiceActivity granted = start();
    granted.onFinish();
    // Idling runs any work queued on the main looper, such as a fragment commit, before the
    // fragment manager is queried.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(
        granted.getSupportFragmentManager().findFragmentByTag("FRAGMENT")
            instanceof unnamed.ConfirmationFragment);
  }

  @Test
  public void recreateKeepsTheShownScreen() throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    ActivityController<RestoreChoiceActivity> controller = Robolectric.buildActivity(RestoreChoiceActivity.class,
        new Intent("com.google.android.apps.pixelmigrate.ACTION_RESTORE_CHOICE")).setup();
    // The choice shows once the FRP reload is done.
    for (int i = 0; i < 100 && !(controller.get().getSupportFragmentManager().findFragmentByTag("FRAGMENT")
        instanceof unnamed.CloudSetupPresenter); i++) {
      // Each round sleeps for background work and then idles the main looper; 100 rounds of 20 ms
      // cap the wait near two seconds, after which the test goes on regardless.
      Thread.sleep(20);
      shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    controller.get().onFinish();
    shadowOf(android.os.Looper.getMainLooper()).idle();

    // recreate destroys and rebuilds the activity with its saved state, so finding the
    // confirmation afterwards shows it was restored, not chosen again.
    controller.recreate();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(
        controller.get().getSupportFragmentManager().findFragmentByTag("FRAGMENT")
            instanceof unnamed.ConfirmationFragment);
  }
}
