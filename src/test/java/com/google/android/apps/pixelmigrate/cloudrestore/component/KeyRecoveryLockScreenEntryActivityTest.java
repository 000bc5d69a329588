package com.google.android.apps.pixelmigrate.cloudrestore.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.KeyRecoveryMetadata;
import unnamed.LockScreenType;
import unnamed.LskfCheckResult;
import unnamed.PasswordEntryFragment;

@RunWith(RobolectricTestRunner.class)
public class KeyRecoveryLockScreenEntryActivityTest {
  private KeyRecoveryLockScreenEntryActivity activity;
  private PasswordEntryFragment entry;

  @Before
  public void startWithAccountAndPinDevice() {
    // The old device as its backup describes it: locked by a PIN, 10 guesses, none used.
    KeyRecoveryMetadata device = ReflectionHelpers.callConstructor(KeyRecoveryMetadata.class,
        ClassParameter.from(String.class, "Pixel 6"), ClassParameter.from(long.class, 1234L),
        ClassParameter.from(String.class, null), ClassParameter.from(int.class, 10),
        ClassParameter.from(LockScreenType.class, LockScreenType.PIN),
        ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0));
    Intent intent = new Intent()
        .putExtra(KeyRecoveryLockScreenEntryActivity.EXTRA_ACCOUNT, new Account("user@example.com", "com.google"))
        .putExtra("KeyRecoveryLockScreenEntryActivity.state", device);
    activity = Robolectric.buildActivity(KeyRecoveryLockScreenEntryActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    entry = (PasswordEntryFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
  }

  @Test
  public void showsPinEntry() {
    assertEquals(View.VISIBLE, entry.lskfEntry.getVisibility());
    assertEquals(InputType.TYPE_CLASS_NUMBER, entry.lskfEntry.getInputType() & InputType.TYPE_MASK_CLASS);
  }

  @Test
  public void emptyPinIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> activity.onError(""));
    assertThrows(IllegalArgumentException.class, () -> activity.onError("12a4"));
  }

  @Test
  public void wrongPinShowsItsErrorAndUsesAGuess() {
    activity.onNewIntent(new Intent().putExtra(
        "com.google.android.gms.auth.folsom.EXTRA_RECOVERY_RESULT", LskfCheckResult.INVALID_LSKF.code));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, entry.errorView.getVisibility());
    assertEquals("Wrong PIN", entry.errorView.getText().toString());
    assertEquals(1, activity.state.badGuesses);
    assertTrue(!activity.isFinishing());
  }

  @Test
  public void pinWithNoKeyRecoveryServiceShowsTheGenericError() throws Exception {
    entry.lskfEntry.setText("1234");
    entry.submitLskf(entry.lskfEntry.getText(), LockScreenType.PIN);
    for (int i = 0; i < 50 && entry.errorView.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("Couldn't check your screen lock. Try again.", entry.errorView.getText().toString());
    assertEquals("", entry.lskfEntry.getText().toString());
    assertEquals(0, activity.state.badGuesses);
  }
}
