/*
 * Wraps each task in a PriorityRunnable, lets the default executor factory build the thread, and
 * renames it prefix[n]. n comes from one static counter shared by every instance, so numbers are
 * unique across factories rather than per prefix.
 */
package unnamed;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Like the code from {@link Executors} but allow a custom name and thread priority. */
final class NamedThreadFactory implements ThreadFactory {

  private static final AtomicInteger counter = new AtomicInteger();
  /** A shared factory of background threads for the scheduled executors. */
  public static final NamedThreadFactory INSTANCE = create("scheduled", Process.THREAD_PRIORITY_BACKGROUND);
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String namePrefix;
  private final int priority;

  public NamedThreadFactory(String namePrefix, int priority) {
    this.namePrefix = Objects.requireNonNull(namePrefix);
    this.priority = priority;
  }

  public static NamedThreadFactory create(String namePrefix, int priority) {
    // Only two priorities survive: background plus more-favorable is kept, and any other value
    // becomes plain background.
    if (priority == Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE) {
      return new NamedThreadFactory(
          namePrefix, Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
    } else {
      return new NamedThreadFactory(namePrefix, Process.THREAD_PRIORITY_BACKGROUND);
    }
  }

  @Override public final Thread newThread(Runnable target) {
    // The wrapper sets the priority when the new thread starts, because Process.setThreadPriority
    // acts on the calling thread.
    Thread thread = defaultFactory.newThread(new PriorityRunnable(target, priority));
    // For example, prefix "scheduled" with the counter at 3 gives "scheduled[3]".
    thread.setName(namePrefix + "[" + counter.getAndIncrement() + "]");
    return thread;
  }
}
