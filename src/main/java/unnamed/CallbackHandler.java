package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lets a caller block until a remote callback completes or fails; completion happens once and
 * later completions are ignored.
 */
public class CallbackHandler {
  private static final TaggedLogger LOG = new TagLogger("BaseCallbacksHandler");

  protected final Lock lock = new ReentrantLock();
  private final Condition condition = lock.newCondition();

  // All below variables synchronized by lock
  public boolean completed;
  public RemoteException failure;
  public Runnable pendingCallback;

  /**
   * Blocks until all callbacks have been completed and throws if there were any failures
   * or the wait timed out.
   */
  public final void awaitCompletion() {
    try {
      long timeSecs = FeatureFlags.d2dMigrateHelperTimeoutSecs.get();
      long timeMillis = TimeUnit.SECONDS.toMillis(timeSecs);

      lock.lock();
      try {
        long startMillis = SystemClock.elapsedRealtime();
        // Loops to absorb spurious wakeups and re-checks the deadline measured from the first
        // wait.
        while ((SystemClock.elapsedRealtime() - startMillis) <= timeMillis) {
          if (completed) {
            if (failure != null) {
              throw failure;
            }
            return;
          }
          // This is negative elapsed time, so timeMillis plus elapsed is the remaining budget,
          // floored at zero.
          long elapsed = startMillis - SystemClock.elapsedRealtime();
          long waitMillis = Math.max(timeMillis + elapsed, 0);
          LOG.verbose("Waiting for tasks to complete (timeout: %d).", waitMillis);
          condition.await(waitMillis, TimeUnit.MILLISECONDS);
        }
        throw new RemoteException("Timeout waiting for GMSCore");
      } finally {
        lock.unlock();
      }
    } catch (Throwable thrown) {
      // Rethrows the RemoteException or interruption without a checked declaration.
      throw sneakyThrow(thrown);
    }
  }

  public final void runAndComplete(Runnable runnable) {
    Runnable pendingCb = null;
    lock.lock();
    try {
      if (completed) {
        LOG.verbose("RpcHandler is already marked as complete; ignoring.");
        return;
      }
      // The runnable runs under the lock, before completion is published, so waiters see its
      // effects.
      runnable.run();
      completed = true;
      pendingCb = pendingCallback;
      condition.signalAll();
    } finally {
      lock.unlock();
    }
    // The pending callback runs after unlocking so it can't deadlock against this lock.
    if (pendingCb != null) {
      // Run the pending callback on the calling thread and outside of the lock.
      pendingCb.run();
    }
  }

  /**
   * Marks this handler as failed.
   */
  public final void fail(RemoteException failure) {
    runAndComplete(() -> this.failure = failure);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
