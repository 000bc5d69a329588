/*
 * Keeps one outcome in a single field that moves from null to its final value once, under the
 * object's lock. set, setException and setFuture first claim the settled flag. complete then
 * writes the outcome, wakes threads blocked in get and hands the queued listeners to their
 * executors. setFuture defers completion until the source future finishes, and cancel can still
 * win during that wait. get hands the stored marker to report, which turns it into a value or the
 * matching exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

/**
 * A future completed once, by its owner: with a value, a failure, another future's outcome, or by
 * cancellation. Listeners run once, after completion, each on its own executor.
 */
public class BaseFuture<V> implements ListenableResult<V> {
    /**
     * Stands in for a null value so that a null outcome can keep meaning pending. report turns it
     * back into null.
     */
    private static final Object NULL = new Object();

    private static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    private static final class Cancelled {
        final boolean interrupted;

        Cancelled(boolean interrupted) {
            this.interrupted = interrupted;
        }
    }

    /** null while pending; NULL, a value, a Failure or a Cancelled once done. */
    private Object outcome;
    /** Set once set, setException, setFuture or cancel has been called. */
    private boolean settled;
    /**
     * The future passed to setFuture while its outcome is awaited. complete clears it, and cancel
     * reads it to pass cancellation on.
     */
    private ead<? extends V> source;
    /**
     * Runnable and executor pairs queued before completion. complete swaps the list for null, so
     * once outcome is set it is never touched again.
     */
    private List<Object[]> listeners = new ArrayList<>();

    public BaseFuture() {
    }

    protected boolean set(V value) {
        synchronized (this) {
            // Only the first of set, setException, setFuture or cancel claims the future; later
            // calls return false.
            if (settled) {
                return false;
            }
            settled = true;
        }
        complete(value == null ? NULL : value);
        return true;
    }

    protected boolean setException(Throwable failure) {
        Checks.checkNotNull(failure);
        synchronized (this) {
            if (settled) {
                return false;
            }
            settled = true;
        }
        complete(new Failure(failure));
        return true;
    }

    /** Completes this future with the outcome of future, once that is done. */
    protected boolean setFuture(ead<? extends V> future) {
        Checks.checkNotNull(future);
        synchronized (this) {
            if (settled) {
                // A future that is already cancelled passes the cancellation, with the same
                // interrupt flag, on to the offered future.
                if (outcome instanceof Cancelled) {
                    future.cancel(((Cancelled) outcome).interrupted);
                }
                return false;
            }
            settled = true;
            source = future;
        }
        // This runs on whichever thread completes future, and copies that future's outcome into
        // this one.
        future.addListener(() -> completeFrom(future), DirectExecutor2.INSTANCE);
        return true;
    }

    private void completeFrom(ead<? extends V> future) {
        Object result;
        // A cancelled source makes this future cancelled without interrupt. A source failure is
        // unwrapped from ExecutionException so this future keeps the original cause.
        if (future.isCancelled()) {
            result = new Cancelled(false);
        } else {
            try {
                V value = FutureUtils.getResult(future);
                result = value == null ? NULL : value;
            } catch (ExecutionException e) {
                result = new Failure(e.getCause());
            } catch (CancellationException e) {
                result = new Cancelled(false);
            } catch (Throwable t) {
                result = new Failure(t);
            }
        }
        complete(result);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ead<? extends V> pending;
        synchronized (this) {
            // The test is on outcome, not settled, so a future waiting on setFuture can still be
            // cancelled; a completed one cannot.
            if (outcome != null) {
                return false;
            }
            settled = true;
            pending = source;
        }
        // complete can lose to a concurrent completion, in which case nothing is cancelled.
        if (!complete(new Cancelled(mayInterruptIfRunning))) {
            return false;
        }
        // source was read under the lock before complete cleared it.
        if (pending != null) {
            pending.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    /** Marks the future done and runs the listeners; false if it was done already. */
    private boolean complete(Object result) {
        List<Object[]> toRun;
        synchronized (this) {
            if (outcome != null) {
                return false;
            }
            outcome = result;
            source = null;
            toRun = listeners;
            listeners = null;
            // Wakes every thread blocked in either get method.
            notifyAll();
        }
        // Listeners run after the lock is released, so a listener run inline can call back into
        // this future.
        for (Object[] listener : toRun) {
            run((Runnable) listener[0], (Executor) listener[1]);
        }
        return true;
    }

    private static void run(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            android.util.Log.e("BaseFuture", "RuntimeException while executing runnable " + listener
                    + " with executor " + executor, e);
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Checks.checkNotNull(listener, "Runnable was null.");
        Checks.checkNotNull(executor, "Executor was null.");
        synchronized (this) {
            // A pending future queues the listener; a completed one runs it right away.
            if (outcome == null) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        run(listener, executor);
    }

    @Override
    public synchronized boolean isDone() {
        return outcome != null;
    }

    @Override
    public synchronized boolean isCancelled() {
        return outcome instanceof Cancelled;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        Object result;
        synchronized (this) {
            // The loop re-checks after each wake, because wait can return spuriously.
            while (outcome == null) {
                wait();
            }
            result = outcome;
        }
        return report(result);
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so time spent in earlier waits counts. A timeout of zero
        // returns at once if the future is done, and throws otherwise.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        Object result;
        synchronized (this) {
            while (outcome == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            result = outcome;
        }
        return report(result);
    }

    private V report(Object result) throws ExecutionException {
        if (result instanceof Cancelled) {
            throw new CancellationException("Task was cancelled.");
        }
        if (result instanceof Failure) {
            throw new ExecutionException(((Failure) result).cause);
        }
        // Only values given to set or copied from a source future reach this cast.
        return result == NULL ? null : (V) result;
    }

    /** A future of function applied to this future's value, run on executor. */
    public <R> ListenableResult<R> transform(Function<? super V, ? extends R> function, Executor executor) {
        return FutureUtils.transform(this, function, executor);
    }

    @Override
    public String toString() {
        Object result;
        synchronized (this) {
            result = outcome;
        }
        // The outcome is read under the lock and formatted after it is released.
        String state = result == null ? "PENDING" : result instanceof Cancelled ? "CANCELLED"
                : result instanceof Failure ? "FAILURE, cause=[" + ((Failure) result).cause + "]"
                : "SUCCESS, result=[" + (result == NULL ? null : result) + "]";
        return super.toString() + "[status=" + state + "]";
    }
}
