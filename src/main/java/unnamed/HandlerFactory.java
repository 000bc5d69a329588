package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Makes the thread pools background work runs on. BackgroundExecutor is the same factory under
 * another name, with the remote-call handlers besides.
 */
public class HandlerFactory {

    /**
     * Package-private; the static methods need no instance.
     */
    HandlerFactory() {
    }

    /** A pool of one thread at the given Process priority (see NamedThreadFactory). */
    public static ThreadPoolExecutor create(int priority) {
        // Every priority method below returns a new single-thread pool, and none is shared or
        // cached.
        return new NamedThreadPool(1, priority);
    }

    public static ThreadPoolExecutor createExecutor(int priority) {
        return create(priority);
    }

    public static ThreadPoolExecutor get(int priority) {
        return create(priority);
    }

    public static ThreadPoolExecutor getExecutor(int priority) {
        return create(priority);
    }

    public static ThreadPoolExecutor newExecutor(int priority) {
        return create(priority);
    }

    public static ThreadPoolExecutor newThreadPool(int priority) {
        return create(priority);
    }

    /** A pool of threads threads at background priority. */
    public static ThreadPoolExecutor newPool(int threads) {
        // The caller sets only the thread count; every thread runs at background priority.
        return new NamedThreadPool(threads, android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Takes a thread count, not a priority, unlike the create and get methods above.
     */
    public static ThreadPoolExecutor createHandler(int threads) {
        return newPool(threads);
    }
}
