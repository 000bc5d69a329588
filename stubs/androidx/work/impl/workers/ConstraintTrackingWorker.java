// Stand-in for WorkManager's androidx.work.impl.workers.ConstraintTrackingWorker: runs a delegate
// worker, named in its input, once the work's constraints are met. The app's dispatcher
// does the delegating and completes the result; this holds the state it works on.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.concurrent.CompletableFuture;

public class ConstraintTrackingWorker extends ListenableWorker {
    /** Log tag. */
    public static final String f = "WM-ConstraintTrackingWo";
    /** The parameters handed on to the delegate. */
    public final WorkerParameters g;
    /** Guards {@link #i} and the hand-over of the delegate's result. */
    public final Object h = new Object();
    /** Set when the constraints stopped being met: the work is then retried. */
    public volatile boolean i;
    /** The delegate worker, once made. */
    public ListenableWorker j;
    /** The result of this work. */
    public final SettableFuture<Object> k = new SettableFuture<>();

    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.g = params;
    }

    /** Fails the work. */
    public final void i() {
        k.set(Result.FAILURE);
    }

    /** Asks for the work to be retried. */
    public final void j() {
        k.set(Result.RETRY);
    }

    /** The result of this work, which the delegating job completes. */
    @Override
    public CompletableFuture<Object> startWork() {
        // This starts nothing here. WorkManager's makes the delegate and checks the constraints
        // first.
        return k;
    }

    /** The outcomes this worker gives itself. */
    public enum Result {
        FAILURE,
        RETRY
    }
}
