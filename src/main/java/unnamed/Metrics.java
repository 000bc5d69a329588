package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Helpers of the metric code: main-thread checks and posting, and sending a metrics message. */
public final class Metrics {
    /**
     * Two threads may each make a handler at once; both post to the main looper, so whichever one
     * is kept works the same.
     */
    private static volatile Handler mainHandler;

    private Metrics() {}

    public static void checkMainThread() {
        // A thread without a looper gets null here, which also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** Sends the metrics message as one Clearcut event. */
    public static void sendMetrics(AppDataHelper2 clearcut, AbstractMessage metrics) {
        clearcut.createEvent(metrics.toByteArray()).send();
    }
}
