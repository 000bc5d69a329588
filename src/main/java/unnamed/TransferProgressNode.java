/*
 * Tracks transfer progress in a tree. Each node holds completed, total and pending byte counts,
 * and every change is applied to the node and then passed up through the parent links, so
 * ancestors accumulate their children's changes. Only a root node that is not marked reported
 * passes itself to the migration session. Leaves advance from explicit byte counts, from elapsed
 * time at an estimated throughput, or from accumulated steps out of a weight.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/** Node in a tree which contains the transferring progress and size info. */
public final class TransferProgressNode {
  public long pendingBytes;
  public long completedBytes;
  public long totalBytes;
  public int weight;
  private int accumulatedUnits;
  public long elapsedTime;
  private final double bytesPerMinute;
  private long startTime;
  public TransferProgressNode parent;
  private List<TransferProgressNode> children;
  private final MigrationSession tracker;
  public boolean reported = false;

  public TransferProgressNode(Context context) {
    this(0, context);
  }

  public TransferProgressNode(long estimatedBytes, Context context) {
    Objects.requireNonNull(context);
    tracker = MigrationSession.getInstance();

    totalBytes = estimatedBytes;
    completedBytes = 0;

    // Divides the per-minute flag by 60,000, giving bytes per millisecond, the unit of
    // elapsedTime.
    bytesPerMinute =
        FeatureFlags.d2dThroughputEstimateForFakeProgressInBytesPerMinute.get()
            / (double) TimeUnit.MINUTES.toMillis(1);
    startTime = 0;
    elapsedTime = 0;
  }

  /** Stops the work under this node once the transfer was cancelled. */
  public void checkCancelled() {
    if (tracker != null && tracker.isCancelled()) {
      throw new CancellationException("The transfer was cancelled");
    }
  }

  public TransferProgressNode getChild(int index) {
    if (children == null) {
      return null;
    }

    return children.get(index);
  }

  public void finish() {
    this.children = null;
    // Shrinks the total to the completed count, so the node counts as done; for example, 70 of 100
    // reports a total change of -30 and ends as 70 of 70.
    reportProgress(0, this.completedBytes - this.totalBytes);
  }

  public void setChildren(List<TransferProgressNode> children) {
    this.children = children;

    long completedBytes = 0;
    long totalBytes = 0;
    for (TransferProgressNode child : children) {
      child.parent = this;
      totalBytes += child.totalBytes;
      completedBytes += child.completedBytes;
    }
    // Reports only the difference from the current counts, so ancestors gain exactly what the new
    // children add.
    reportProgress(completedBytes - this.completedBytes, totalBytes - this.totalBytes);
  }

  public void updateUnits(long newPendingBytes) {
    reportUnits(newPendingBytes - this.pendingBytes);
  }

  public void setCompleted(long newCompletedBytes) {
    CoreUtils.checkState(children == null);
    // Progress never moves backwards; equal or smaller counts are ignored.
    if (newCompletedBytes <= completedBytes) {
      return;
    }
    // Grows the total by any excess. For example, with 40 of 100 completed, a new count of 130
    // adds 90 completed bytes and 30 total bytes.
    reportProgress(
        newCompletedBytes - completedBytes,
        newCompletedBytes > totalBytes ? newCompletedBytes - totalBytes : 0L);
  }

  public void start() {
    startTime = SystemClock.elapsedRealtime();
  }

  public void stop() {
    elapsedTime = SystemClock.elapsedRealtime() - startTime;
    // Time-based estimate: at 1,000 bytes per millisecond, 5,000 ms gives 5,000,000 completed
    // bytes.
    setCompleted((long) (bytesPerMinute * elapsedTime));
  }

  public void addSteps(int newUnits) {
    accumulatedUnits += newUnits;
    // Converts steps to bytes as a share of the weight: with weight 4, 1 accumulated unit and a
    // total of 800, completion becomes 200.
    setCompleted((long) (accumulatedUnits / (double) weight * totalBytes));
  }

  private void reportProgress(long newCompletedBytes, long newTotalBytes) {
    completedBytes += newCompletedBytes;
    totalBytes += newTotalBytes;
    elapsedTime = SystemClock.elapsedRealtime() - startTime;

    // Each change travels up to the root, and only the root notifies the session.
    if (parent != null) {
      parent.reportProgress(newCompletedBytes, newTotalBytes);
    } else if (!reported) {
        tracker.onProgressUpdate(this);
    }
  }

  private void reportUnits(long newPendingBytes) {
    this.pendingBytes += newPendingBytes;
    if (parent != null) {
      parent.reportUnits(newPendingBytes);
    }
  }

  public void setCompletedWithRatio(long newCompletedBytes, double ratio) {
    CoreUtils.checkState(children == null);
    if (newCompletedBytes <= completedBytes || ratio == 0) {
      return;
    }
    // The implied total is completed divided by ratio. For example, 50 bytes at ratio 0.5 implies
    // 100, and the total grows only if 100 exceeds it.
    reportProgress(
        newCompletedBytes - completedBytes,
        (long) (newCompletedBytes / ratio) > totalBytes
            ? (long) (newCompletedBytes / ratio) - totalBytes
            : 0L);
  }

  public static long estimateBytesFor(int steps) {
    // Per-minute throughput divided by 60 gives bytes per second, so each step counts as one
    // second; 600,000 per minute and 3 steps give 30,000.
    final double bytesPerSecond =
        FeatureFlags.d2dThroughputEstimateInBytesPerMinute.get()
            / (double) TimeUnit.MINUTES.toSeconds(1);
    return (long) (bytesPerSecond * steps);
  }
}
