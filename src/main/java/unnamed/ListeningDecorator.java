/*
 * Adapts a plain ExecutorService to ScheduledExecutor by forwarding calls to it. Only the submit
 * methods go through FutureUtils.submit and return ListenableResult. The schedule, invokeAll and
 * invokeAny methods return the delegate's own futures, and so do the shutdown and termination
 * calls. Every schedule method first asks scheduler(), which works only when the delegate is also
 * a ScheduledExecutorService. Any other delegate still runs and submits work, but it cannot
 * schedule.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs work on an executor service and hands out listenable futures for it. Scheduling needs a
 * scheduled executor service underneath.
 */
final class ListeningDecorator implements ScheduledExecutor {
    private final ExecutorService delegate;

    ListeningDecorator(ExecutorService delegate) {
        // The delegate goes through Checks.checkNotNull once here, because every later method
        // dereferences it.
        this.delegate = Checks.checkNotNull(delegate);
    }

    /**
     * Returns the delegate cast to ScheduledExecutorService. For any other delegate it throws
     * UnsupportedOperationException that names the delegate, at the time of the call rather than
     * at construction.
     */
    private ScheduledExecutorService scheduler() {
        if (delegate instanceof ScheduledExecutorService) {
            return (ScheduledExecutorService) delegate;
        }
        throw new UnsupportedOperationException("not a scheduled executor: " + delegate);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public <T> ListenableResult<T> submit(Callable<T> task) {
        return FutureUtils.submit(task, delegate);
    }

    @Override
    public ListenableResult<?> submit(Runnable task) {
        // Forwards to the result-taking overload with null, so the returned future completes with
        // null.
        return submit(task, null);
    }

    @Override
    public <T> ListenableResult<T> submit(Runnable task, T result) {
        // Executors.callable turns the runnable into a Callable that returns result, which lets
        // both submit overloads share the FutureUtils path.
        return FutureUtils.submit(Executors.callable(task, result), delegate);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // The returned ScheduledFuture comes straight from the delegate and is not a
        // ListenableResult.
        return scheduler().schedule(command, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return scheduler().schedule(callable, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period,
            TimeUnit unit) {
        return scheduler().scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay,
            TimeUnit unit) {
        return scheduler().scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        // The futures here come directly from the delegate, not from FutureUtils.
        return delegate.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
            TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }
}
