package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The stream of an item whose progress is shown by elapsed time: once data flows, the item's
 * progress is moved on every second until the stream ends or the item's time window is over.
 */
public final class TransferProgressTimer extends PendingEntry {
    /**
     * Used when no time is left, e.g. achieved at or past total.
     */
    private static final long DEFAULT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(10);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickTask = new TaskRunnable2(this, 18);
    public volatile boolean stopped;
    public long deadline;
    private final long windowMillis;

    public TransferProgressTimer(TargetTransfer transfer, OutputStream stream, BackupRecord item,
            long achievedMillis, long totalMillis) {
        super(transfer, stream, item);
        long remaining = totalMillis - achievedMillis;
        // total 90,000 and achieved 30,000 give a 60,000 ms window; achieved 90,000 gives the
        // 10-minute default.
        this.windowMillis = remaining > 0 ? remaining : DEFAULT_WINDOW_MILLIS;
    }

    @Override
    protected final void onStarted() {
        stopped = false;
        // The window counts from when data starts flowing, not from construction.
        deadline = SystemClock.elapsedRealtime() + windowMillis;
        // First tick one second after start.
        handler.postDelayed(tickTask, 1000);
    }

    @Override
    protected final void onFinished() {
        stopped = true;
        // Removes only a tick not yet run.
        handler.removeCallbacks(tickTask);
    }

    /** Moves the item's progress to the time that has passed. */
    public final void check() {
        TransferProgressNode node = transfer.itemQueue;
        // Does nothing when the transfer has no queued node.
        if (node != null) {
            node.stop();
        }
    }
}
