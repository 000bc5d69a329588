/*
 * Drives the lock-screen entry activity under Robolectric against a served backup of a PIN-locked
 * device, and checks the PIN prompt, the refusal of bad input, and how wrong and unknown PINs are
 * reported. Setup builds the device metadata by reflection and passes it, with the account, in the
 * launching intent. It then idles the main looper so the entry fragment exists before any test
 * reads it. The after-test reset keeps one test's served backup from reaching the next.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.PlayServices;
import unnamed.KeyRecoveryMetadata;
import unnamed.LockScreenType;
import unnamed.PasswordEntryFragment;

@RunWith(RobolectricTestRunner.class)
public class KeyRecoveryLockScreenEntryActivityTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ActivityController<KeyRecoveryLockScreenEntryActivity> controller;
  private KeyRecoveryLockScreenEntryActivity activity;
  private PasswordEntryFragment entry;

  @Before
  public void startWithAccountAndPinDevice() throws Exception {
    // The old device as its backup describes it: locked by PIN 4826, 6 guesses, none used.
    CloudBackups.serve(folder.getRoot(), CloudBackups.lockedDevice("Pixel 6", 7, "4826", 6, "Notes"));
    // Arguments go by position in the constructor's declared order; if that signature changes,
    // this call fails at run time, not at compile time.
    KeyRecoveryMetadata device = ReflectionHelpers.callConstructor(KeyRecoveryMetadata.class,
        ClassParameter.from(String.class, "Pixel 6"), ClassParameter.from(long.class, 7000L),
        ClassParameter.from(String.class, null), ClassParameter.from(int.class, 6),
        ClassParameter.from(LockScreenType.class, LockScreenType.PIN),
        ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0));
    // Set after construction, with the same 7 given to the served backup above.
    device.secondaryKeyVersion = "7";
    Intent intent = new Intent()
        .putExtra(KeyRecoveryLockScreenEntryActivity.EXTRA_ACCOUNT, CloudBackups.ACCOUNT)
        .putExtra("KeyRecoveryLockScreenEntryActivity.state", device);
    controller = Robolectric.buildActivity(KeyRecoveryLockScreenEntryActivity.class, intent).setup();
    activity = controller.get();
    // Posted fragment transactions only commit once the looper idles, so the lookup below would
    // otherwise find nothing.
    shadowOf(Looper.getMainLooper()).idle();
    entry = (PasswordEntryFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
  }

  @Test
  public void showsPinEntry() {
    assertEquals(View.VISIBLE, entry.lskfEntry.getVisibility());
    // Masking keeps only the class bits, since variation flags such as a password variation may
    // sit on top of the number class.
    assertEquals(InputType.TYPE_CLASS_NUMBER, entry.lskfEntry.getInputType() & InputType.TYPE_MASK_CLASS);
  }

  @Test
  public void emptyPinIsRefused() {
    // Both empty and non-digit text must throw, not be shown as an error.
    assertThrows(IllegalArgumentException.class, () -> activity.onError(""));
    assertThrows(IllegalArgumentException.class, () -> activity.onError("12a4"));
  }

  @After
  public void forgetBackups() {
    // The served backups are static state, so they would otherwise carry into the next test.
    CloudBackups.reset();
  }

  @Test
  public void wrongPinGetsItsErrorAndTheGuessesLeft() throws Exception {
    entry.lskfEntry.setText("1111");
    entry.submitLskf(entry.lskfEntry.getText(), LockScreenType.PIN);
    CloudBackups.settle();
    // The activity's next started intent is fed back to it as a new intent; the checks below read
    // the state that delivery leaves.
    controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    assertEquals("Wrong PIN", entry.errorView.getText().toString());
    assertEquals(1, activity.state.badGuesses);
    // Six guesses allowed minus the one bad guess recorded above gives 5.
    assertEquals("5 attempts left", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    assertFalse(activity.isFinishing());
    // After a failed guess no key version is recorded.
    assertNull(PlayServices.ancestralKeyVersion());
  }

  @Test
  public void pinOfABackupTheServerDoesNotHoldShowsTheGenericError() throws Exception {
    // Dropping the served backups means even the right PIN, 4826, finds nothing on the server.
    CloudBackups.reset();
    entry.lskfEntry.setText("4826");
    entry.submitLskf(entry.lskfEntry.getText(), LockScreenType.PIN);
    // The answer arrives off the main thread, so this polls up to 50 times at 20 ms, about one
    // second, until the error shows.
    for (int i = 0; i < 50 && entry.errorView.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("Couldn't check your screen lock. Try again.", entry.errorView.getText().toString());
    assertEquals("", entry.lskfEntry.getText().toString());
    // A server that lacks the backup does not cost a guess, so the count stays 0.
    assertEquals(0, activity.state.badGuesses);
  }
}
