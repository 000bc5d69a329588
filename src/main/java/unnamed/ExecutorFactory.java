/*
 * Adapts plain executor services into the listening scheduled type, builds scheduled pools at a
 * given priority through ThreadPools, and wraps executors so that their tasks run one after
 * another. Every adapting method ends in decorate.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Makes executors: listening wrappers (decorate, listeningDecorator, listeningScheduledExecutor,
 * getExecutor), scheduled pools and sequential executors. dvv is a part of it under a short name.
 */
public class ExecutorFactory {

    ExecutorFactory() {
    }

    /** The service itself when it already listens, else a listening wrapper of it. */
    public static ListeningScheduledExecutorService decorate(ExecutorService service) {
        // A service that already has the listening type is returned itself, so decorating twice
        // never nests wrappers: decorate(decorate(pool)) is the same object as decorate(pool).
        return service instanceof ListeningScheduledExecutorService ? (ListeningScheduledExecutorService) service : new ListeningDecorator(service);
    }

    /**
     * This method and the two below differ only in name and parameter type; each returns what
     * decorate returns.
     */
    public static ListeningScheduledExecutorService listeningDecorator(ExecutorService service) {
        return decorate(service);
    }

    public static ListeningScheduledExecutorService listeningScheduledExecutor(ScheduledExecutorService service) {
        return decorate(service);
    }

    public static ListeningScheduledExecutorService getExecutor(ExecutorService service) {
        return decorate(service);
    }

    /** A pool of threads threads at the given Process priority. */
    public static ScheduledExecutorService newScheduledPool(int threads, int priority) {
        return ThreadPools.newScheduledPool(threads, priority);
    }

    /** Runs tasks on executor one at a time, in the order given. */
    public static SequentialExecutor sequential(Executor executor) {
        return new SequentialExecutor(executor);
    }
}
