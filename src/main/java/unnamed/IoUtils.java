package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IoUtils {
  private static final TaggedLogger LOG = new TagLogger("IoUtils");

  private IoUtils() {}

  /** Closes, logging instead of throwing when closing fails. */
  public static void closeQuietly(Closeable closeable) {
    // Null is skipped; only IOException from close() is logged, others propagate.
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      LOG.warningWithCause("Failed to close.", e);
    }
  }
}
