/*
 * Keeps weak references to CancelableTasks so they can be canceled together. j cancels every task
 * still reachable, holding the list's lock, then empties the list so no task is canceled twice by
 * later calls.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class TaskOnStopCallback extends LifecycleCallback {
    /**
     * Entries whose task was collected read as null and are skipped; synchronize on this list when
     * adding.
     */
    public final List<WeakReference<CancelableTask<?>>> pendingTasks = new ArrayList();

    public TaskOnStopCallback(LifecycleHost fragment) {
        super(fragment);
        f.addCallback("TaskOnStopCallback", this);
    }

    @Override
    public final void j() {
        synchronized (this.pendingTasks) {
            for (WeakReference<CancelableTask<?>> reference : this.pendingTasks) {
                CancelableTask<?> cancelableTask = reference.get();
                if (cancelableTask != null) {
                    cancelableTask.cancel();
                }
            }
            this.pendingTasks.clear();
        }
    }
}
