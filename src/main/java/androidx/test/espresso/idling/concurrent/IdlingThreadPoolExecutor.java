/*
 * Wraps a thread pool so that a CountingIdlingResource counts tasks that were submitted but have
 * not yet finished. execute raises the counter before it hands the task to the pool, and
 * afterExecute lowers it after each task runs, firing the stored callback when the count reaches
 * zero. The constructor and terminated each pass the executor to IdlingRegistry and log a line
 * that names the resource.
 */
package androidx.test.espresso.idling.concurrent;

import android.os.SystemClock;
import android.util.Log;

import androidx.test.espresso.IdlingRegistry;
import androidx.test.espresso.IdlingResource;
import androidx.test.espresso.idling.CountingIdlingResource;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IdlingThreadPoolExecutor extends ThreadPoolExecutor implements IdlingResource {
    public CountingIdlingResource a;

    public IdlingThreadPoolExecutor(String resourceName, int corePoolSize, int maximumPoolSize, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory) {
        // Idle threads above the core size are kept alive for one unit of the given timeUnit.
        super(corePoolSize, maximumPoolSize, 1, timeUnit, blockingQueue, threadFactory);
        this.a = new CountingIdlingResource(resourceName);
        Log.i("IdlingThreadPoolExec", "Register idling resource for thread pool " + String.valueOf(resourceName));
        IdlingRegistry.a.a(this);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected final void afterExecute(Runnable runnable, Throwable throwable) {
        CountingIdlingResource countingIdlingResource = this.a;
        // The count returns to zero only when every task counted in execute has finished; for
        // example, two submitted tasks take it to 2, and the second completion brings it back to
        // 0.
        int decrementAndGet = countingIdlingResource.b.decrementAndGet();
        if (decrementAndGet == 0) {
            IdlingResource.ResourceCallback resourceCallback = countingIdlingResource.c;
            if (resourceCallback != null) {
                resourceCallback.onTransitionToIdle();
            }
            countingIdlingResource.e = SystemClock.uptimeMillis();
        }
        // A negative value means more completions than counted submissions, so this throws rather
        // than let the count drift.
        if (decrementAndGet < 0) {
            throw new IllegalStateException("Counter has been corrupted! counterVal=".concat(String.valueOf(decrementAndGet)));
        }
    }

    @Override // java.util.concurrent.Executor, java.util.concurrent.ThreadPoolExecutor
    public final synchronized void execute(Runnable runnable) {
        CountingIdlingResource countingIdlingResource = this.a;
        // A timestamp is recorded only on the step from 0 to 1, the moment the pool goes from no
        // pending tasks to one.
        if (countingIdlingResource.b.getAndIncrement() == 0) {
            countingIdlingResource.d = SystemClock.uptimeMillis();
        }
        super.execute(runnable);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected final void terminated() {
        super.terminated();
        Log.i("IdlingThreadPoolExec", "Thread pool terminated, unregistering ".concat(String.valueOf(this.a.a)));
        IdlingRegistry.a.b(this);
    }
}
