/*
 * Thread factory for the metric pool. It wraps each task in a task runnable that also receives
 * this factory, names the thread Primes-N with N counting up from 1, and makes the thread
 * non-daemon.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrimesThreadFactory implements ThreadFactory {
    /**
     * getAndIncrement gives each thread a distinct number even when threads are created
     * concurrently; the first is named Primes-1.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Not applied to the thread here; the wrapper built in newThread receives this factory.
     */
    public final int priority;
    private final String namePrefix;

    @Override
    public final Thread newThread(Runnable runnable) {
        TaskRunnable4 r = new TaskRunnable4(this, runnable, 4);
        String str = this.namePrefix;
        int andIncrement = this.threadCounter.getAndIncrement();
        String str2 =
                new StringBuilder(str.length() + 12)
                        .append(str)
                        .append("-")
                        .append(andIncrement)
                        .toString();
        Thread thread = new Thread(r, str2);
        // A new thread inherits daemon status from the thread that creates it, so it is cleared
        // here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }

    public PrimesThreadFactory(int priority) {
        this.priority = priority;
        this.namePrefix = "Primes";
    }
}
