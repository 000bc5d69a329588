/*
 * Creates scheduled and fixed pools whose threads come from NamedThreadFactory. Both kinds share
 * one static counter, so pool numbers are unique across them; a scheduled pool created before a
 * fixed pool gives scheduled-executor*0* and then fixed-executor*1*.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

  private static final AtomicInteger threadCounter = new AtomicInteger();

  public static ScheduledExecutorService newScheduledPool(int threads, int priority) {
    int counter = threadCounter.getAndIncrement();
    String name = String.format(Locale.ENGLISH, "scheduled-executor*%d*", counter);
    // create keeps only background or background plus more-favorable priority, and maps any other
    // value to background.
    ThreadFactory threadFactory = NamedThreadFactory.create(name, priority);
    return Executors.newScheduledThreadPool(threads, threadFactory);
  }

  /** A pool of the given number of background threads, named like the scheduled pools. */
  public static ExecutorService newFixedThreadPool(int threads) {
    int counter = threadCounter.getAndIncrement();
    String name = String.format(Locale.ENGLISH, "fixed-executor*%d*", counter);
    // Fixed pools always run at background priority, and their thread names add the shared factory
    // counter in brackets.
    return Executors.newFixedThreadPool(threads, NamedThreadFactory.create(name, android.os.Process.THREAD_PRIORITY_BACKGROUND));
  }
}
