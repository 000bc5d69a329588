/*
 * Opens the launcher-layout provider and checks that `openFile` refuses a caller lacking the
 * launcher's signature, and refuses any write mode.
 */
package com.google.android.apps.pixelmigrate.common.component;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherLayoutContentProviderTest {
  private static final Uri LAYOUT =
      Uri.parse("content://com.google.android.apps.pixelmigrate.provider/launcher_layout?gridWidth=4&gridHeight=5");

  private LauncherLayoutContentProvider provider;

  @Before
  public void setUp() {
    provider = Robolectric.setupContentProvider(LauncherLayoutContentProvider.class);
  }

  @Test
  public void refusesACallerWithTheWrongSignature() {
    // The caller here is this app, which is not signed with the launcher's certificate.
    SecurityException e = assertThrows(SecurityException.class, () -> provider.openFile(LAYOUT, "r"));
    // The message is passed as the assertion text, so a failure shows what was actually thrown.
    assertTrue(e.getMessage(), e.getMessage().startsWith("Access failed by package: "));
  }

  @Test
  public void refusesWriting() {
    // This caller is wrongly signed too, yet the write mode fails with IllegalArgumentException,
    // not SecurityException, so the mode is checked first.
    assertThrows(IllegalArgumentException.class, () -> provider.openFile(LAYOUT, "rw"));
  }
}
