/*
 * Checks which fragment the flow-choice activity shows, and what it returns. The activity is built
 * step by step so its flag-sync hook can be swapped between create and start for a task the test
 * completes. Until that task completes the intro shows; afterwards the choice shows. Skip finishes
 * with the set-up-as-new code. Next starts the restore-choice flow and finishes once that flow
 * returns a choice.
 */
package com.google.android.apps.pixelmigrate.component;

import static com.google.android.apps.pixelmigrate.Screen.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.tasks.TaskCompletionSource;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.IntroFragment;
import unnamed.SetupChoice;
import unnamed.SmartSwitchFragment;

@RunWith(RobolectricTestRunner.class)
public class FlowChoiceActivityTest {
  /**
   * A task source completes only once; a second `setResult` throws, so each test calls `syncFlags`
   * at most once.
   */
  private final TaskCompletionSource<Void> flagSync = new TaskCompletionSource<>();
  private FlowChoiceActivity activity;

  @Before
  public void startWhileFlagSyncRuns() {
    Intent intent = new Intent()
        .putExtra("theme", "glif_v4")
        .putExtra("deferredSetup", false)
        .putExtra("carrier_name", "Acme")
        .putExtra("carrier_id", "42");
    // Only create runs here, so the hook below is in place before start, resume or anything they
    // post reads it.
    ActivityController<FlowChoiceActivity> controller =
        Robolectric.buildActivity(FlowChoiceActivity.class, intent).create();
    activity = controller.get();
    // The flag sync of Play services, answered by the test.
    activity.frpHelper = flagSync::getTask;
    controller.start().postCreate(null).resume().visible();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void showsIntroUntilFlagSyncIsDoneThenTheChoice() {
    assertTrue(shown() instanceof IntroFragment);
    syncFlags();
    assertTrue(shown() instanceof SmartSwitchFragment);
  }

  @Test
  public void theAppsOwnFlagSyncLeadsOnToTheChoice() {
    // No hook is swapped here, so this shows that the activity's own flag sync also reaches the
    // choice.
    FlowChoiceActivity own = Robolectric.setupActivity(FlowChoiceActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(own.getSupportFragmentManager().findFragmentByTag("FRAGMENT")
        instanceof SmartSwitchFragment);
  }

  @Test
  public void skipReturnsSetUpAsNew() {
    syncFlags();
    click("Skip");
    assertTrue(activity.isFinishing());
    // The result code is the choice's code, which the caller reads.
    assertEquals(SetupChoice.SET_UP_AS_NEW.code, shadowOf(activity).getResultCode());
  }

  @Test
  public void copyStartsTheRestoreChoiceFlow() {
    syncFlags();
    click("Next");
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.google.android.apps.pixelmigrate.ACTION_RESTORE_CHOICE", started.getAction());
    // The carrier name from the launching intent is passed on to the started flow.
    assertEquals("Acme", started.getStringExtra("carrier_name"));
    assertFalse(activity.isFinishing());
    // The flow it started ends with a known choice: this one ends with it.
    shadowOf(activity).receiveResult(started, SetupChoice.CLOUD_RESTORE.code, null);
    assertTrue(activity.isFinishing());
    assertEquals(SetupChoice.CLOUD_RESTORE.code, shadowOf(activity).getResultCode());
  }

  private void syncFlags() {
    // The task is of Void, so null is its only result; idling then delivers the completion
    // listeners posted to the main looper.
    flagSync.setResult(null);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Object shown() {
    return activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT");
  }

  /**
   * Throwing AssertionError names the missing text, a clearer failure than a NullPointerException
   * from the click.
   */
  private void click(String text) {
    View view = find(activity.getWindow().getDecorView(), text);
    if (view == null) {
      throw new AssertionError("no view shows " + text);
    }
    view.performClick();
    // Idling runs whatever the click posted, so callers can assert on its effects at once.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
