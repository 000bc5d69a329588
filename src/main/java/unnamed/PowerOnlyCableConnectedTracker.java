package unnamed;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Tracks whether a power-only cable is connected. */
public final class PowerOnlyCableConnectedTracker {
  public static final TagLogger LOG = new TagLogger("PowerOnlyCableConnectedTracker");

  public final SmartDeviceSession cableReceiver;
  public final ThreadPoolExecutor executor;
  /**
   * The value starts as false.
   */
  public final AtomicBoolean connected = new AtomicBoolean();

  /** Tracks when a USB cable is connected. */
  public PowerOnlyCableConnectedTracker(
      SmartDeviceSession cableReceiver, ThreadPoolExecutor executor) {
    this.cableReceiver = cableReceiver;
    this.executor = executor;
  }
}
