/*
 * Runs one of three tasks chosen by mode. Mode 0 saves an image as a square JPEG; mode 1 runs a
 * wrapped callable for a media handler, then releases that handler's semaphore; any other value
 * finishes a handshake through the holder's handshaker. The meaning of output and input depends on
 * the mode, so the mode passed to a constructor must match its argument types or the casts in
 * call() fail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

public final class MultiTaskCallable implements Callable {
  private final int mode;
  public final Object output;
  public final Object input;

  @Override
  public final Object call() throws Exception {
    int mode = this.mode;
    if (mode != 0) {
      if (mode != 1) {
        HandshakeHolder handshakeHolder = (HandshakeHolder) this.output;
        HandshakeResult result = (HandshakeResult) this.input;
        Handshaker handshaker = handshakeHolder.handshaker;
        Handshaker.LOG.verbose("handshakeFinish");
        return (HandshakeResult) handshaker.execute(new HandshakeCallable(handshaker, result, 0));
      }

      MediaFileFlavorHandler mediaFileFlavorHandler = (MediaFileFlavorHandler) this.output;

      try {
        return (MediaItem) ((Callable) this.input).call();
      } finally {
        Semaphore semaphore = mediaFileFlavorHandler.semaphore;
        if (semaphore != null) {
          semaphore.release();
        }
      }
    }

    byte[] imageData = (byte[]) this.input;
    String savePath = (String) this.output;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    Bitmap photoBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

    int originalHeight = photoBitmap.getHeight();
    int originalWidth = photoBitmap.getWidth();
    // Non-square images are center-cropped to the shorter side; e.g. 400x300 becomes 300x300.
    if (originalHeight != originalWidth) {
      int size = Math.min(originalHeight, originalWidth);
      photoBitmap = ThumbnailUtils.extractThumbnail(photoBitmap, size, size);
    }

    try (FileOutputStream fos = new FileOutputStream(savePath)) {
      // Saves at JPEG quality 80. A write error is logged and call() still returns null.
      photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
    } catch (IOException e) {
      IosContactsRestorer.LOG.errorWithThrowable("Error saving contact photo to disk.", e);
    }

    return null;
  }


  public MultiTaskCallable(MediaFileFlavorHandler mediaFileFlavorHandler,
      Callable callable, int i) {
    mode = i;
    output = mediaFileFlavorHandler;
    input = callable;
  }

  public MultiTaskCallable(HandshakeHolder handshakeHolder,
      HandshakeResult handshakeResult, int i) {
    this.mode = i;
    output = handshakeHolder;
    input = handshakeResult;
  }

  public MultiTaskCallable(byte[] imageData, String destinationPath, int i) {
    mode = i;
    input = imageData;
    output = destinationPath;
  }
}
