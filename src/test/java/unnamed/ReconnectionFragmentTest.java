/*
 * Checks that the reconnection fragment, shown once the session holds hotspot details, displays a
 * QR code of that hotspot's Wi-Fi network text. It does this by comparing each module of a
 * separately encoded matrix with the bitmap pixel at that module's centre.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.google.android.apps.pixelmigrate.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReconnectionFragmentTest {
  /**
   * Runs both before and after each test, so a session singleton cannot carry over between tests.
   */
  @Before
  @After
  public void clearSession() {
    MigrationSession.clearInstance();
  }

  @Test
  public void showsTheQrCodeOfTheHotspotNameAndPassphrase() throws Exception {
    WifiD2dController session = (WifiD2dController) MigrationSession.getOrCreateInstance(
        WifiD2dController::new, RuntimeEnvironment.getApplication());
    session.setHotspotInfo(new HotspotInfo("DIRECT-xy-Phone", "k3y;word", "192.168.49.1", 2437, 0));
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    TransactionRecord transaction = activity.getFragmentHost().beginTransaction();
    transaction.l(android.R.id.content, ReconnectionFragment.newInstance(false), null);
    transaction.commit();
    shadowOf(Looper.getMainLooper()).idle();

    ImageView image = activity.findViewById(R.id.ios_d2d_hotspot_qr_image);
    assertEquals(View.VISIBLE, image.getVisibility());
    Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
    // The Wi-Fi network text that a phone camera reads: name and passphrase, ';' escaped.
    QrMatrix expected = QrEncoder.encode("WIFI:T:WPA;S:DIRECT-xy-Phone;P:k3y\\;word;;",
        ErrorCorrection.M, new QrEncodingOptions(ErrorCorrection.M).hints).matrix;
    int quiet = 4;
    // A quiet zone of four modules lies on each side, so the module size is the width divided by
    // the matrix width plus eight; a 29-module matrix in a 370-pixel image gives 370 / 37 = 10.
    int module = shown.getWidth() / (expected.width + 2 * quiet);
    for (int y = 0; y < expected.height; y++) {
      for (int x = 0; x < expected.width; x++) {
        // Sampling module centres past the quiet zone avoids edge pixels; at 10 pixels, module
        // (0,0) is read at (45,45).
        int pixel = shown.getPixel((x + quiet) * module + module / 2, (y + quiet) * module + module / 2);
        assertEquals("module " + x + "," + y, expected.get(x, y) == 1 ? Color.BLACK : Color.WHITE, pixel);
      }
    }
  }
}
