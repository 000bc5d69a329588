/*
 * Builds every derived future on a SettableResult. A method makes the output, hangs a listener on
 * its inputs and completes the output from them. User code is handed to the caller's executor,
 * while the bookkeeping runs on DirectExecutor2. A cancelled input cancels the output, and most
 * chains also cancel their input when the output is cancelled. Failures arrive from getDone
 * wrapped in ExecutionException and are passed on as their cause; a rejecting executor fails the
 * output instead of throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Future helpers: made-up futures, chaining (transform, transformAsync, catching), combining
 * (allAsList, whenAllSucceed), callbacks, timeouts and reading done futures; also the checks of
 * {@link Checks}, the set and map bindings of the injection code and a byte-array search. Futures,
 * Transforms, CatchingFutures, FallbackFutures, FutureOps, FutureTransforms and FutureTimeouts are
 * parts of it under other names.
 */
public class FutureUtils extends Checks {

    FutureUtils() {
    }

    // ---- made-up futures ----

    public static <V> ListenableResult<V> immediateFuture(V value) {
        SettableResult<V> future = new SettableResult<>();
        future.set(value);
        return future;
    }

    public static <V> ListenableResult<V> immediateFailedFuture(Throwable failure) {
        SettableResult<V> future = new SettableResult<>();
        future.setException(failure);
        return future;
    }

    public static <V> ListenableResult<V> cancelledFuture() {
        SettableResult<V> future = new SettableResult<>();
        // No thread runs for a made-up future, so there is nothing to interrupt.
        future.cancel(false);
        return future;
    }

    // ---- reading ----

    /** The value of a future that must be done already; its failure is thrown wrapped. */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        // The done check comes first, so getResult below is reached only for a future that is
        // already done and never waits.
        checkState(future.isDone(), "Future was expected to be done: %s", future);
        return getResult(future);
    }

    /** Waits for the value of future without being interrupted. */
    public static <V> V getResult(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            // An interrupt during the wait is remembered and the wait resumes; the finally block
            // sets the flag again so callers still see it. A cancelled future throws
            // CancellationException, which is not caught here.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static <F extends Future<?>> F requireFuture(F future) {
        return checkNotNull(future);
    }

    // ---- chaining ----

    private static void execute(Executor executor, Runnable task, SettableResult<?> output) {
        try {
            // A rejecting executor, such as one already shut down, fails output instead of
            // throwing into the thread that completed the input.
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            output.setException(e);
        }
    }

    /** Cancelling output also cancels input. */
    private static void propagateCancel(ead<?> output, Future<?> input) {
        output.addListener(() -> {
            if (output.isCancelled()) {
                // Passes false, so a running input is not interrupted.
                input.cancel(false);
            }
        }, DirectExecutor2.INSTANCE);
    }

    public static <I, O> ListenableResult<O> transformAsync(ead<I> input,
            AsyncFunction<? super I, ? extends O> function, Executor executor) {
        SettableResult<O> output = new SettableResult<>();
        // The listener runs directly on the thread that completes the input; only the function is
        // handed to executor.
        input.addListener(() -> execute(executor, () -> {
            // The output may already be done, for example cancelled by its caller while the task
            // waited in the executor; the function then never runs.
            if (output.isDone()) {
                return;
            }
            // A cancelled input cancels the output rather than failing it.
            if (input.isCancelled()) {
                output.cancel(false);
                return;
            }
            try {
                ead<? extends O> next = function.a(getDone(input));
                // A function must return a future even for a null value; a null return fails
                // output with a NullPointerException that names the function.
                if (next == null) {
                    output.setException(new NullPointerException("AsyncFunction.apply returned null"
                            + " instead of a Future. Did you mean to return immediateFuture(null)? "
                            + function));
                } else {
                    output.setFuture(next);
                }
            } catch (ExecutionException e) {
                // The input's failure is passed on as its cause: an input failed with an
                // IOException gives an output failed with that IOException, and the function is
                // never called.
                output.setException(e.getCause());
            } catch (Throwable t) {
                // Anything the function itself throws also fails the output.
                output.setException(t);
            }
        }, output), DirectExecutor2.INSTANCE);
        propagateCancel(output, input);
        return output;
    }

    public static <I, O> ListenableResult<O> transformAsync(ead<I> input,
            FailureMapper<? super I, ? extends O> function, Executor executor) {
        return transformAsync(input, (AsyncFunction<I, O>) in -> (ead<O>) function.apply(in), executor);
    }

    public static <I, O> ListenableResult<O> transform(ead<I> input,
            Function<? super I, ? extends O> function, Executor executor) {
        // The plain function's value is wrapped in a done future; if the function throws, the
        // output fails through transformAsync.
        return transformAsync(input, (AsyncFunction<I, O>) value -> immediateFuture(function.apply(value)),
                executor);
    }

    /** On a failure of type exceptionType, the output comes from fallback; otherwise as input. */
    public static <V, X extends Throwable> ListenableResult<V> catching(ead<? extends V> input,
            Class<X> exceptionType, AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        SettableResult<V> output = new SettableResult<>();
        // Unlike in transformAsync, these checks run directly; only a matching fallback goes to
        // executor.
        input.addListener(() -> {
            Throwable failure;
            if (input.isCancelled()) {
                output.cancel(false);
                return;
            }
            try {
                // A successful value is copied as it is, and the fallback never runs.
                output.set(getDone(input));
                return;
            } catch (ExecutionException e) {
                failure = e.getCause();
            } catch (Throwable t) {
                failure = t;
            }
            // Subclasses match: with exceptionType IOException, a FileNotFoundException goes to
            // the fallback, while an IllegalStateException fails output unchanged.
            if (!exceptionType.isInstance(failure)) {
                output.setException(failure);
                return;
            }
            // A final copy is needed because failure is assigned in more than one branch and the
            // lambda needs an effectively final variable.
            Throwable caught = failure;
            execute(executor, () -> {
                try {
                    ead<? extends V> next = fallback.a(exceptionType.cast(caught));
                    // A fallback that returns null fails output rather than leaving it pending.
                    output.setFuture(checkNotNull(next, "fallback returned null"));
                } catch (Throwable t) {
                    output.setException(t);
                }
            }, output);
        }, DirectExecutor2.INSTANCE);
        propagateCancel(output, input);
        return output;
    }

    public static <V, X extends Throwable> ListenableResult<V> catching(ead<? extends V> input,
            Class<X> exceptionType, FailureMapper<? super X, ? extends V> fallback, Executor executor) {
        return catching(input, exceptionType, (AsyncFunction<X, V>) x -> (ead<V>) fallback.apply(x), executor);
    }

    /** Runs callable on executor; the output follows the future it returns. */
    public static <V> ListenableResult<V> submitAsync(AsyncCallable<? extends V> callable, Executor executor) {
        SettableResult<V> output = new SettableResult<>();
        execute(executor, () -> {
            // Cancelling output before the executor reaches the task keeps callable from running
            // at all.
            if (output.isDone()) {
                return;
            }
            try {
                output.setFuture(checkNotNull(callable.a(), "AsyncCallable returned null"));
            } catch (Throwable t) {
                output.setException(t);
            }
        }, output);
        return output;
    }

    /** Runs callable on executor; the output gets its value or failure. */
    public static <V> ListenableResult<V> submit(Callable<? extends V> callable, Executor executor) {
        SettableResult<V> output = new SettableResult<>();
        execute(executor, () -> {
            if (output.isDone()) {
                return;
            }
            try {
                // Whatever callable throws becomes the failure of output.
                output.set(callable.call());
            } catch (Throwable t) {
                output.setException(t);
            }
        }, output);
        return output;
    }

    // ---- combining ----

    /** A future of the values of all futures in order; it fails as soon as one of them fails. */
    public static <V> BaseFuture<List<V>> allAsList(Iterable<? extends ead<? extends V>> futures) {
        // The inputs are copied, so later changes to the iterable do not matter.
        List<ead<? extends V>> inputs = new ArrayList<>();
        for (ead<? extends V> future : futures) {
            inputs.add(checkNotNull(future));
        }
        SettableResult<List<V>> output = new SettableResult<>();
        // No inputs give an empty list at once.
        if (inputs.isEmpty()) {
            output.set(Collections.emptyList());
            return output;
        }
        // Counts successes only; a failure or a cancellation completes output earlier.
        AtomicInteger remaining = new AtomicInteger(inputs.size());
        for (ead<? extends V> input : inputs) {
            input.addListener(() -> {
                // One cancelled input cancels output, and the listener below then cancels every
                // other input.
                if (input.isCancelled()) {
                    output.cancel(false);
                    return;
                }
                try {
                    getDone(input);
                } catch (ExecutionException e) {
                    // A failure completes output at once, while the other inputs keep running.
                    output.setException(e.getCause());
                    return;
                } catch (Throwable t) {
                    output.setException(t);
                    return;
                }
                // The last success builds the list in input order, not completion order: if B
                // finishes before A, the list is still [a, b].
                if (remaining.decrementAndGet() == 0) {
                    ArrayList<V> values = new ArrayList<>(inputs.size());
                    try {
                        for (ead<? extends V> done : inputs) {
                            values.add(getDone(done));
                        }
                        output.set(Collections.unmodifiableList(values));
                    } catch (Throwable t) {
                        output.setException(t);
                    }
                }
            }, DirectExecutor2.INSTANCE);
        }
        // Cancelling the output, whether by the caller or through a cancelled input, cancels every
        // input without interrupting it.
        output.addListener(() -> {
            if (output.isCancelled()) {
                for (ead<? extends V> input : inputs) {
                    input.cancel(false);
                }
            }
        }, DirectExecutor2.INSTANCE);
        return output;
    }

    /** A future that is done when every one of futures is done, whatever their outcome. */
    static ListenableResult<Void> allDone(List<? extends ead<?>> futures) {
        SettableResult<Void> output = new SettableResult<>();
        // An empty list is done at once.
        if (futures.isEmpty()) {
            output.set(null);
            return output;
        }
        AtomicInteger remaining = new AtomicInteger(futures.size());
        for (ead<?> future : futures) {
            future.addListener(() -> {
                // Every completion counts, whether success, failure or cancellation, so this
                // output never fails.
                if (remaining.decrementAndGet() == 0) {
                    output.set(null);
                }
            }, DirectExecutor2.INSTANCE);
        }
        return output;
    }

    /** Joins futures that must all succeed before the combined work runs. */
    @SafeVarargs
    public static FutureCombiner whenAllSucceed(ead<?>... futures) {
        // The array becomes a fixed-size list view, which FutureCombiner then copies into its own
        // list.
        return new FutureCombiner(java.util.Arrays.asList(futures), true);
    }

    public static FutureCombiner whenAllSucceed(Iterable<? extends ead<?>> futures) {
        return new FutureCombiner(futures, true);
    }

    /** Joins futures whose work runs when they are all done, whatever their outcome. */
    public static FutureCombiner whenAllComplete(Iterable<? extends ead<?>> futures) {
        // Passes false, so the combined work runs whatever the outcomes.
        return new FutureCombiner(futures, false);
    }

    // ---- callbacks, timeouts, links ----

    public static <V> void addCallback(ead<V> future, FutureCallback<? super V> callback,
            Executor executor) {
        checkNotNull(callback);
        // The callback runs on executor; a cancelled future reaches onFailure with the
        // CancellationException that getDone throws.
        future.addListener(() -> {
            V value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /** Gives to the outcome of from, once from is done. */
    private static <V> void copyWhenDone(ead<? extends V> from, SettableResult<V> to) {
        from.addListener(() -> {
            if (from.isCancelled()) {
                to.cancel(false);
                return;
            }
            try {
                to.set(getDone(from));
            } catch (ExecutionException e) {
                to.setException(e.getCause());
            } catch (Throwable t) {
                to.setException(t);
            }
        }, DirectExecutor2.INSTANCE);
    }

    /** Follows future, but fails with a TimeoutException (and cancels it) after the time given. */
    public static <V> ListenableResult<V> withTimeout(ead<V> future, long time, TimeUnit unit,
            ScheduledExecutorService scheduler) {
        SettableResult<V> output = new SettableResult<>();
        copyWhenDone(future, output);
        // A future that has already finished needs no timer.
        if (!future.isDone()) {
            ScheduledFuture<?> timer = scheduler.schedule(() -> {
                // The future is cancelled, with interruption, only when setException reports true.
                if (output.setException(new TimeoutException("Timed out after " + time + " " + unit))) {
                    future.cancel(true);
                }
            }, time, unit);
            // Cancels the timer once the future finishes, so a finished future leaves no pending
            // task on the scheduler.
            future.addListener(() -> timer.cancel(false), DirectExecutor2.INSTANCE);
        }
        // Cancelling the output also cancels the future.
        propagateCancel(output, future);
        return output;
    }

    /** When result is cancelled, pending is cancelled too. */
    public static void mirror(Future<?> result, Future<?> pending) {
        if (result.isCancelled()) {
            pending.cancel(false);
        }
    }

    /** Follows future, but cancelling the output leaves future running. */
    public static <V> ListenableResult<V> nonCancellationPropagating(ead<V> future) {
        SettableResult<V> output = new SettableResult<>();
        // Only copyWhenDone links the two: output is cancelled when future is, but not the other
        // way round.
        copyWhenDone(future, output);
        return output;
    }

    // ---- bindings of the injection code ----

    public static <T> List<T> newList(int expectedSize) {
        // The list is presized to expectedSize but still grows past it.
        return new ArrayList<>(expectedSize);
    }

    public static void addProvider(Provider<?> provider, List list) {
        list.add(checkNotNull(provider));
    }

    public static void addCollectionProvider(Provider<? extends Collection<?>> provider, List list) {
        list.add(checkNotNull(provider));
    }

    /**
     * A provider of the set of what the single providers and the collection providers give; a
     * new set on every get(), refusing null elements.
     */
    public static <T> MemoizedValue<Set<T>> setProviderOf(List<Provider<T>> providers,
            List<Provider<Collection<T>>> collectionProviders) {
        // Both lists are copied now, so providers added to them later are not part of the set.
        List<Provider<T>> singles = new ArrayList<>(providers);
        List<Provider<Collection<T>>> collections = new ArrayList<>(collectionProviders);
        return new MemoizedValue<>(() -> {
            // Single providers come first, then collection items, each in order; a duplicate keeps
            // its first place, so singles "a" and "b" plus a collection ["b","c"] give [a, b, c].
            LinkedHashSet<T> set = new LinkedHashSet<>();
            for (Provider<T> provider : singles) {
                set.add(checkNotNull(provider.get(), "a set contribution was null"));
            }
            for (Provider<Collection<T>> provider : collections) {
                for (T item : provider.get()) {
                    set.add(checkNotNull(item, "a set contribution was null"));
                }
            }
            return Collections.unmodifiableSet(set);
        }, false);
    }

    /** A provider of the map of providers gathered in builder. */
    public static <K, V> MemoizedValue<Map<K, V>> mapProviderOf(ModuleBuilder builder) {
        // The map is copied from builder.instance once, here, keeping its iteration order; later
        // changes to the builder are not seen.
        Map<K, V> map = Collections.unmodifiableMap(new LinkedHashMap<>((Map<K, V>) builder.instance));
        return new MemoizedValue<>(map);
    }

    // ---- bytes ----

    /** The first index at which target occurs in array, or -1. */
    public static int indexOf(byte[] array, byte[] target) {
        checkNotNull(array, "array");
        checkNotNull(target, "target");
        // An empty target matches at 0, even in an empty array.
        if (target.length == 0) {
            return 0;
        }
        outer:
        for (int i = 0; i < array.length - target.length + 1; i++) {
            for (int j = 0; j < target.length; j++) {
                if (array[i + j] != target[j]) {
                    continue outer;
                }
            }
            // Example: array {1, 2, 3, 2, 3} with target {2, 3} gives 1, the first match.
            return i;
        }
        return -1;
    }
}
