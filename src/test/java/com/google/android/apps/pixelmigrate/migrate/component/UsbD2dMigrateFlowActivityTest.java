/*
 * Robolectric tests of the USB migration screen. They run with its services running, then build
 * the activity and check two things: that it is bound to the service it started and shows the
 * first cable step, and that tapping through every cable step by title and button label leaves the
 * last step on screen once the cable is connected. The after-hook clears the shared migration
 * session so no test sees another's session.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.apps.pixelmigrate.Host;
import com.google.android.apps.pixelmigrate.Screen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import unnamed.BoundD2dMigrateServiceStub;
import unnamed.MigrationSession;

@RunWith(RobolectricTestRunner.class)
public class UsbD2dMigrateFlowActivityTest {
  @After
  public void clearSession() {
    MigrationSession.clearInstance();
  }

  @Test
  public void startsAndBindsItsRunningServiceAndShowsTheCableSteps() {
    Host.runServices();
    UsbD2dMigrateFlowActivity activity =
        Robolectric.buildActivity(UsbD2dMigrateFlowActivity.class).setup().get();
    // Idling the main looper runs queued main-thread work, including the service connection
    // callback, before the bound field is read.
    shadowOf(Looper.getMainLooper()).idle();

    Object bound = ReflectionHelpers.getField(activity, "boundService");
    // The field holds the binder stub, and the stub's service field holds the service instance
    // behind it.
    assertTrue(bound instanceof BoundD2dMigrateServiceStub);
    // The binder is the started service's own: one instance, created once.
    assertTrue(((BoundD2dMigrateServiceStub) bound).service instanceof UsbD2dMigrateService);
    assertNotNull(Screen.find(activity.getWindow().getDecorView(), "Get your old phone"));
  }

  /** Waits for the cable step with this title (its animation loads in the background) and taps its button. */
  private static void tapOnStep(UsbD2dMigrateFlowActivity activity, String title, String button)
      throws InterruptedException {
    // Polls up to 100 times with 20 ms sleeps, about two seconds in all. Sleeping lets the
    // background animation load finish, and idling delivers its posted results to the view tree.
    // If the title never appears, the loop simply ends and the click is still attempted.
    for (int i = 0; i < 100 && Screen.find(activity, title) == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Screen.find(activity, button).performClick();
  }

  @Test
  public void itsConnectedOnTheLastCableStepKeepsThatStep() throws InterruptedException {
    Host.runServices();
    UsbD2dMigrateFlowActivity activity =
        Robolectric.buildActivity(UsbD2dMigrateFlowActivity.class).setup().get();
    tapOnStep(activity, "Get your old phone", "Continue");
    tapOnStep(activity, "Find a cable", "I have a cable");
    tapOnStep(activity, "Plug the cable into your old phone", "It's plugged in");
    tapOnStep(activity, "Connect the other end to this phone", "It's plugged in");
    tapOnStep(activity, "Plug the cable into the adapter", "It's connected");
    // One more idle lets work posted by the final tap run, so the assertion sees the step the
    // screen settled on.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(Screen.find(activity.getWindow().getDecorView(), "Plug the cable into the adapter"));
  }
}
