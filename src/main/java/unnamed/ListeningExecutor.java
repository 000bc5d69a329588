/*
 * Narrows each submit overload of ListeningExecutorService once more, so callers holding this type
 * get a ListenableResult without casting.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * An executor service whose submitted work gives listenable futures.
 */
public interface ListeningExecutor extends ListeningExecutorService {
    @Override
    <T> ListenableResult<T> submit(Callable<T> task);

    @Override
    ListenableResult<?> submit(Runnable task);

    @Override
    <T> ListenableResult<T> submit(Runnable task, T result);
}
