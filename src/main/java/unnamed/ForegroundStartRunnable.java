/*
 * Bundles what moving one worker's work to the foreground needs: the context, its WorkSpec, the
 * running worker and the notifier that shows its notification.
 */
package unnamed;

import android.content.Context;
import androidx.work.ListenableWorker;

/** Moves important work to the foreground before it runs (TaskRunnable3 codes 13 and 14). */
public final class ForegroundStartRunnable {
    public static final int logTag = 0;
    public final Context context;
    public final WorkSpec workSpec;
    public final ListenableWorker worker;
    public final ForegroundNotifier foregroundNotifier;
    /**
     * Created together with the object, so it is never null and can be handed out before any work
     * starts.
     */
    public final ResultFuture future = ResultFuture.create();

    public ForegroundStartRunnable(Context context, WorkSpec workSpec, ListenableWorker worker, ForegroundNotifier foregroundNotifier) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundNotifier = foregroundNotifier;
    }
}
