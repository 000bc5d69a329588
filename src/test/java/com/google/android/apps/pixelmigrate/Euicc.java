package com.google.android.apps.pixelmigrate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEuiccManager;

/**
 * This phone's eUICC and the carrier behind it, for the launcher and the tests, as UsbCable plays the
 * cable: {@link #insert} turns the eUICC on through Robolectric's shadow, and a profile download,
 * which takes {@link #DOWNLOAD_MILLIS} of the main looper's time, is answered through its callback
 * with the result code of the platform: OK for an activation code that the carrier knows, an error
 * with the detailed code of an invalid activation code for any other. Run with
 * {@code @Config(shadows = Euicc.Manager.class)}.
 */
public final class Euicc {
  private static final long DOWNLOAD_MILLIS = 3000;
  /**
   * Static and concurrent: insert writes it on the test thread, and a delayed download reads it on
   * the main looper.
   */
  private static final Set<String> KNOWN_CODES = ConcurrentHashMap.newKeySet();

  private Euicc() {}

  /** Turns this phone's eUICC on; its carrier knows these activation codes. */
  public static void insert(Context context, Collection<String> knownCodes) {
    // Clearing it first keeps one test's codes out of the next.
    KNOWN_CODES.clear();
    KNOWN_CODES.addAll(knownCodes);
    ((ShadowEuiccManager) Shadow.extract(context.getSystemService(EuiccManager.class))).setIsEnabled(true);
  }

  /** The eUICC's downloads, answered by the carrier. */
  @Implements(EuiccManager.class)
  public static class Manager extends ShadowEuiccManager {
    @Implementation
    protected void downloadSubscription(
        DownloadableSubscription subscription, boolean switchAfterDownload, PendingIntent callback) {
      String code = subscription.getEncodedActivationCode();
      System.out.println("eUICC: downloading " + code);
      // Posted with a delay, so the download stays pending until the test advances the main looper
      // by DOWNLOAD_MILLIS.
      new Handler(Looper.getMainLooper()).postDelayed(() -> {
        boolean known = KNOWN_CODES.contains(code);
        System.out.println("eUICC: " + code + (known ? " downloaded" : " refused by the carrier"));
        // The detailed code is 0 on success.
        Intent details = new Intent().putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE,
            known ? 0 : EuiccManager.ERROR_INVALID_ACTIVATION_CODE);
        try {
          // The result is sent with the application as the context.
          callback.send(RuntimeEnvironment.getApplication(), known
              ? EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK : EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR, details);
        } catch (PendingIntent.CanceledException e) {
          // A cancelled callback would drop the answer, so it fails on the main looper instead.
          throw new IllegalStateException(e);
        }
      }, DOWNLOAD_MILLIS);
    }
  }
}
