/*
 * Narrows the three submit overloads of ExecutorService to return ead instead of a plain Future;
 * Java's covariant return types make these overrides legal.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * An executor service whose submitted work gives listenable futures. ListeningExecutor and ListeningScheduledExecutorService
 * are narrower names of it.
 */
public interface ListeningExecutorService extends ExecutorService {
    @Override
    <T> ead<T> submit(Callable<T> task);

    @Override
    ead<?> submit(Runnable task);

    @Override
    <T> ead<T> submit(Runnable task, T result);
}
