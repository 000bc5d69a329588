/*
 * Holds what a notes export to Google Keep needs: an Android context, a KeepClient, two scheduled
 * executors created with the same arguments, and the callback used to report events.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class GoogleKeepExporter {

  public static final TaggedLogger LOGGER = new TagLogger("IosMigrate", "GoogleKeepExporter");

  public final Context context;
  private final BackupCallback metrics;
  public final ScheduledExecutorService primaryExecutor;
  public final ScheduledExecutorService secondaryExecutor;
  public final KeepClient state;

  public GoogleKeepExporter(final Context context, final BackupCallback transferLogger) {
    KeepClient keepClient = new KeepClient();
    int cores = 1;
    primaryExecutor = ThreadPools.newScheduledPool(cores, 9);
    secondaryExecutor = ThreadPools.newScheduledPool(cores, 9);
    this.context = context;
    this.metrics = transferLogger;
    this.state = keepClient;
  }

  /**
   * Reports the event under "notes" with a duration of zero, because no timing is measured here.
   */
  public final void recordEvent(final int event) {
    long duration = 0;
    metrics.logEvent("notes", event, duration);
  }

}
