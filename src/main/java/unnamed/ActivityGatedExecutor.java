/*
 * Runs at most one task, holding it back until an activity has started. execute runs the task at
 * once when the gate is open or the tracker reached through the owner already counts a started
 * activity. Otherwise it stores the task, and a later execute before the gate opens replaces it.
 * onActivityReady unregisters this gate from the owner, then runs the stored task or, if none is
 * waiting, opens the gate. Both paths lock on this instance, so a stored task can't be both kept
 * and run twice.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

/** Runs a single task, held back until an activity is available. */
final class ActivityGatedExecutor
        implements Executor, ActivityCallback {
    private Runnable pendingTask;
    private boolean ran;
    private boolean ready;
    private final LifecycleHolder owner;

    /**
     * The ran flag lets only the first task run; any task passed in after one has run is silently
     * ignored.
     */
    private final void runOnce(Runnable runnable) {
        if (this.ran) {
            return;
        }
        this.ran = true;
        runnable.run();
    }

    @Override
    public final void onActivityReady(Activity activity) {
        // Unregisters before touching the task state, so no further ready callbacks reach this
        // gate.
        this.owner.unregister(this);
        synchronized (this) {
            Runnable pendingTask = this.pendingTask;
            if (pendingTask != null) {
                runOnce(pendingTask);
                this.pendingTask = null;
            } else {
                this.ready = true;
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this) {
            if (!this.ready) {
                Object obj = ((LifecycleHolder) this.owner.target).target;
                int i = ActivityTracker.trackingMode;
                // A started count above zero means an activity has already started, so the task
                // runs now rather than waiting for a callback that has already happened.
                if (((ActivityTracker) obj).startedActivities.get() <= 0) {
                    this.pendingTask = runnable;
                    return;
                }
            }
            runOnce(runnable);
        }
    }

    public ActivityGatedExecutor(LifecycleHolder owner) {
        this.owner = owner;
    }
}
