/*
 * Keeps the result of a background app-list fetch in a fragment that others find by the tag
 * APP_FETCHER_SIDECAR. startFetch gets a SidecarFetchTask from the subclass and runs it on a
 * thread pool. The task's onPostExecute hands its FetchResult to applyResult, which stores the
 * lists and label and forwards them to the listener if one is attached. The fields results,
 * otherResults, label and task are shared by these steps, and onDestroy cancels the task and drops
 * the lists.
 */
package unnamed;
import com.google.android.apps.pixelmigrate.Logger2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseAppFetcherSidecar extends FragmentInstance
{
    public static final Logger2 LOG;
    /**
     * The pool comes from a memoized supplier and is requested only when startFetch starts a
     * pending task.
     */
    private final Provider<ThreadPoolExecutor> executor;
    public FetchListener listener;
    public List<AppEntry> results;
    public List<AppEntry> otherResults;
    public String label;
    protected SidecarFetchTask task;
    
    protected BaseAppFetcherSidecar() {
        this.executor = ListUtils.memoize(SupplierFactory.SUPPLIER_1);
    }
    
    /**
     * The cast throws ClassCastException if the fragment under this tag is of another type.
     */
    public static BaseAppFetcherSidecar findIn(final FragmentHost fragmentHost) {
        return (BaseAppFetcherSidecar)fragmentHost.findByTag("APP_FETCHER_SIDECAR");
    }
    
    public static boolean isEnabled(final Context context, final boolean b) {
        // True only when the app-picker flag is on and the device has an account; when b is set,
        // the iOS app-matching flag must be on too. For example, flags on, accounts present, b
        // true and the iOS flag off give false.
        return FeatureFlags.enableAppPickerScreenInD2dMigrate.get() && AccountUtils.hasAccounts(context) && (!b || FeatureFlags.enableIosAppMatchingInD2dMigrate.get());
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running task, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so applyResult is not reached afterwards; clearing task makes
        // the next startFetch build a new one.
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
        this.otherResults = (this.results = null);
    }
    
    /**
     * Reached from SidecarFetchTask.onPostExecute and from startFetch for a finished task. The
     * lists are stored even with no listener attached, so hasResults and the fields can be read
     * later.
     */
    protected final void applyResult(final FetchResult fetchResult) {
        this.results = fetchResult.items;
        this.otherResults = fetchResult.otherItems;
        this.label = fetchResult.label;
        if (this.listener != null) {
            this.listener.onFetched(this.results, fetchResult.otherItems, this.label);
            // Progress is reported only after the lists, and only when the result asks for it.
            if (fetchResult.notifyProgress) {
                this.listener.onProgress(fetchResult.progressValue, fetchResult.progressElapsed);
            }
        }
    }
    
    protected abstract boolean isStale();
    
    protected abstract SidecarFetchTask createTask();
    
    /**
     * Keeps the current task when isStale returns true and otherwise replaces it; with no task it
     * always creates one. It then starts a pending task, leaves a running one alone, or replays a
     * finished one's result.
     */
    protected final void startFetch() {
        if (this.task != null) {
            // The existing task is replaced unless the subclass reports true here
            if (!this.isStale()) {
                this.task.cancel(true);
                this.otherResults = (this.results = null);
                this.task = this.createTask();
            }
        }
        else {
            this.otherResults = (this.results = null);
            this.task = this.createTask();
        }
        switch (this.task.getStatus()) {
            case PENDING: {
                // new Void[0] passes no parameters to the task.
                this.task.executeOnExecutor(this.executor.get(), new Void[0]);
                return;
            }
            // A running task delivers its result through onPostExecute later, so nothing more is
            // done here.
            case RUNNING: {
                return;
            }
            case FINISHED: {
                try {
                    // The task has ended, so get() returns its stored result without waiting.
                    this.applyResult((FetchResult)this.task.get());
                    return;
                }
                catch (InterruptedException ex) {
                    BaseAppFetcherSidecar.LOG.errorWithThrowable("Interrupted while getting cached result", ex);
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again for code further up the stack.
                    Thread.currentThread().interrupt();
                    return;
                }
                catch (ExecutionException ex2) {
                    // The task's background work threw; the error is only logged and no result is
                    // applied.
                    BaseAppFetcherSidecar.LOG.errorWithThrowable("ExecutionException while getting cached result", ex2);
                    return;
                }
            }
            default: {
                return;
            }
        }
    }
    
    /**
     * False before the first result, and again after onDestroy or after startFetch replaces the
     * task.
     */
    public final boolean hasResults() {
        return this.results != null;
    }
    
    static {
        LOG = new TagLogger("BaseAppFetcherSidecar");
    }
}
