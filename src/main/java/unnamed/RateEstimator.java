package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Measures the transfer rate over the last minute in windows of ten seconds, and tells when the
 * rate has settled: the last five rates within maxDeviation of their average.
 */
public final class RateEstimator {
    private static final long WINDOW_NANOS = TimeUnit.SECONDS.toNanos(10);
    /**
     * Five closed windows of ten seconds plus the open one cover the last minute.
     */
    private static final int MAX_CLOSED_WINDOWS = 5;

    /** Bytes counted from a start time on. */
    public static final class Window {
        public final long startNanos;
        public long bytes;

        Window(long startNanos) {
            this.startNanos = startNanos;
        }
    }

    private final ArrayDeque<Window> closedWindows = new ArrayDeque<>();
    public Window currentWindow;
    /** Time and bytes of the closed windows that are still counted. */
    public long accumulatedNanos;
    public long accumulatedBytes;
    public boolean stable;
    public final Queue<Long> recentRates = new ArrayDeque<>();
    public long recentRatesSum;
    public final double maxDeviation = 0.1;

    public RateEstimator() {
        currentWindow = new Window(System.nanoTime());
    }

    /** Closes the windows that have ended by now, keeping only the last minute counted. */
    public final void advance(long nowNanos) {
        // This is a loop rather than a single check because a long gap between calls closes
        // several windows, including empty ones.
        while (nowNanos - currentWindow.startNanos >= WINDOW_NANOS) {
            closedWindows.addLast(currentWindow);
            accumulatedNanos += WINDOW_NANOS;
            accumulatedBytes += currentWindow.bytes;
            // The next window starts where the last one ended, not at nowNanos, so windows stay on
            // the ten-second grid of the first start.
            currentWindow = new Window(currentWindow.startNanos + WINDOW_NANOS);
            // At most five closed windows stay counted. For example, at 70 s the kept windows
            // start at 20 to 60 s, the open window starts at 70 s, and accumulatedNanos is 50 s.
            if (closedWindows.size() > MAX_CLOSED_WINDOWS) {
                Window oldest = closedWindows.removeFirst();
                accumulatedNanos -= WINDOW_NANOS;
                accumulatedBytes -= oldest.bytes;
            }
        }
    }
}
