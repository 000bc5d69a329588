/*
 * Runs the D2D wizard and checks its phases. It first starts the migrate flow without the
 * after-account flag. Once that flow returns result code 101, it starts the flow again with the
 * flag set, and the wizard stays open.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class D2dWizardManagerTest {

  @Test
  public void cableFlowThenAfterAccountPhaseOnItsResult() {
    D2dWizardManager manager = Robolectric.buildActivity(D2dWizardManager.class).setup().get();
    // The first flow is started from posted work, so the looper must idle before the started
    // intent is there to read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent first = shadowOf(manager).getNextStartedActivity();
    assertEquals("com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW", first.getAction());
    assertFalse(first.getBooleanExtra("after_account", false));

    // Handing back 101 from the first flow is what moves the wizard to its second phase.
    shadowOf(manager).receiveResult(first, 101, new Intent());
    Intent next = shadowOf(manager).getNextStartedActivity();
    assertEquals("com.google.android.apps.pixelmigrate.ACTION_D2D_MIGRATE_FLOW", next.getAction());
    assertTrue(next.getBooleanExtra("after_account", false));
    // Starting the second phase leaves the wizard open, waiting for that phase's result.
    assertFalse(manager.isFinishing());
  }
}
