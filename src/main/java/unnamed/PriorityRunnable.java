/*
 * Sets the running thread's priority, then runs the wrapped task. NamedThreadFactory hands it to
 * each new thread, so it is applied once when that thread starts.
 */
package unnamed;

import android.os.Process;

final class PriorityRunnable implements Runnable {

  private final Runnable delegate;
  private final int priority;

  @Override public final void run() {
    Process.setThreadPriority(priority);
    delegate.run();
  }

  public PriorityRunnable(Runnable delegate, int priority) {
    this.delegate = delegate;
    this.priority = priority;
  }
}
