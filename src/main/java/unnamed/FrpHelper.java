/*
 * Decides whether the device still needs provisioning and runs a retrying task through a
 * one-thread scheduler, keeping the latest task so it can be cancelled. Callers on the main thread
 * check isDeviceUnprovisioned, call cancelPending, then call schedule with a callback. That
 * callback runs on the main thread once the task ends.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Schedules retried fetches of the FRP status. */
public final class FrpHelper {

    public static final TaggedLogger logger = new TagLogger("FrpHelper");
    public static final TaggedLogger log = logger;

    public final FrpStorage preferences;
    private final Context context;
    public final ScheduledExecutorService scheduler = ThreadPools.newScheduledPool(1, 9);
    public final ScheduledExecutorService backgroundScheduler = ThreadPools.newScheduledPool(1, 9);

    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Static switch: when false, isDeviceUnprovisioned reports false whatever the setting holds.
     */
    public static boolean enabled = true;
    private ListenableFuture<Void> pendingTask;

    public FrpHelper(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.preferences = new FrpStorage(applicationContext);
        this.context = context;
    }

    public final void cancelPending() {
        ThreadChecks.ensureMainThread("This should be running on the main thread.");
        ListenableFuture<Void> listenableFuture = this.pendingTask;
        // Cancels with interruption only a task that is still running; a finished or already
        // cancelled task is left alone.
        if (listenableFuture != null && !listenableFuture.isDone() && !this.pendingTask.isCancelled()) {
            this.pendingTask.cancel(true);
        }
    }

    public final void schedule(Runnable callback) {
        RetryingTask<Void> retryingTask =
            new RetryingTask<Void>(
                new TaskStarter(this, 8),
                this.scheduler,
                3,
                FrpRetryListener.instance,
                Backoff.create(TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS));

        // Replaces the stored task without cancelling an earlier one, so cancelPending must run
        // first to keep a single task pending.
        this.pendingTask = retryingTask;

        if (callback != null) {
          retryingTask.addListener(callback, MainThreadExecutor.instance);
        }
    }

    // The FRP reload steps under the names the activities use: drop a pending reload, see whether
    // one is needed, and start it with a callback for when it ends.
    public final void refresh() {
        cancelPending();
    }

    public final boolean isReloadRequired() {
        return isDeviceUnprovisioned();
    }

    public final void reload(Runnable callback) {
        schedule(callback);
    }

    /** This should be run on the main thread. */
    public final boolean isDeviceUnprovisioned() {
        int nonzero;
        ThreadChecks.ensureMainThread("This should be running on the main thread.");
        nonzero = Settings.Global.getInt(this.context.getContentResolver(), "device_provisioned", 0);

        // A missing setting reads as 0, so the result is true unless device_provisioned is exactly
        // 1 or enabled is off.
        return nonzero != 1 && enabled;
    }
}
