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
  /**
   * Clears the session singleton after each test so state left by the flow does not reach the next
   * test.
   */
  @After
  public void clearSession() {
    MigrationSession.clearInstance();
  }

  @Test
  public void startsAndBindsItsRunningServiceAndShowsTheCableSteps() {
    Host.runServices();
    UsbD2dMigrateFlowActivity activity =
        Robolectric.buildActivity(UsbD2dMigrateFlowActivity.class).setup().get();
    // Drains the main looper so binding work posted during setup has run before the bound field is
    // read.
    shadowOf(Looper.getMainLooper()).idle();

    Object bound = ReflectionHelpers.getField(activity, "boundService");
    assertTrue(bound instanceof BoundD2dMigrateServiceStub);
    // The binder is the started service's own: one instance, created once.
    assertTrue(((BoundD2dMigrateServiceStub) bound).service instanceof UsbD2dMigrateService);
    assertNotNull(Screen.find(activity.getWindow().getDecorView(), "Get your old phone"));
  }
}
