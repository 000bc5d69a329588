/*
 * A fixed-size pool with core and maximum both set to numThreads. The queue is unbounded, so extra
 * tasks wait in it instead of starting threads. The one-second keep-alive retires no core threads
 * unless core timeout is enabled.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Same as {@link ThreadPoolExecutor} but with a name for each instance. */
public final class NamedThreadPool extends ThreadPoolExecutor implements NamedExecutor {

  private static final AtomicInteger instanceCounter = new AtomicInteger();
  public final String name;

  public NamedThreadPool(int numThreads, int priority) {
    super(numThreads, numThreads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    // The first pool is named executor*0* and its threads look like executor*0*[7];
    // NamedThreadFactory.create filters the priority.
    name = String.format(Locale.ENGLISH, "executor*%d*", instanceCounter.getAndIncrement());
    setThreadFactory(NamedThreadFactory.create(name, priority));
  }
}
