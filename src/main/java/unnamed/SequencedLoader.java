/*
 * Hands out futures for repeated load requests, which all feed one shared resultFuture. Each
 * fetchNext chains onto the previous request and tries a fresh load only when that request failed;
 * a success is stored in resultFuture. loadSlot starts a load for a slot but returns a cancelled
 * future once a newer slot holds latestRequest or the state's high half has passed the slot. After
 * resultFuture is done, fetchNext just returns it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SequencedLoader<T> {
    // High 32 bits hold the current slot, low 32 bits count the requests made for it.
    public final AtomicLong state = new AtomicLong(packState(Integer.MIN_VALUE, Integer.MIN_VALUE));
    /**
     * Latest RetryFuture from loadSlot, replaced by CAS so that a request for an older slot never
     * displaces a newer one.
     */
    public final AtomicReference<RetryFuture<T>> latestRequest = new AtomicReference(null);
    /**
     * Tail of the request chain: each fetchNext swaps in its own future and builds on the one it
     * replaced.
     */
    private final AtomicReference<ListenableResult<T>> pendingFuture = new AtomicReference(null);
    public final TaskHolder loaderTask;
    /**
     * Runs the fallback loads one at a time, built over the direct executor.
     */
    private final Executor executor = ExecutorFactory.sequential(DirectExecutor2.INSTANCE);
    public final SettableResult<T> resultFuture = SettableResult.create();

    public SequencedLoader(Loader2<T> loader, Executor executor) {
        this.loaderTask = new TaskHolder(loader, executor, 1);
        // loaderTask is registered to run when resultFuture completes.
        this.resultFuture.addListener(this.loaderTask, DirectExecutor2.INSTANCE);
    }

    public static long packState(int value, int sequence) {
        // The first argument goes to the high 32 bits and the second to the low 32. The mask stops
        // a negative second value from filling the high half with ones; for example, packState(1,
        // -1) is 0x00000001FFFFFFFF.
        return (long) sequence & 4294967295L | (long) value << 32;
    }

    public static int extractSequence(long state) {
        // Returns the high 32 bits, which are the first argument of packState.
        return (int) (state >>> 32);
    }

    public final ListenableResult<T> fetchNext() {
        if (!this.resultFuture.isDone()) {
            while (true) {
                long startState = this.state.get();
                int sequence = extractSequence(startState);
                // Adds one to the low half and keeps the high half; from the initial state the low
                // half goes from Integer.MIN_VALUE to Integer.MIN_VALUE + 1, while the unchanged
                // high half is used as the slot.
                int value = (int) startState + 1;
                long newState = packState(sequence, value);
                if (this.state.compareAndSet(startState, newState)) {
                    SettableResult inputFuture = SettableResult.create();
                    ListenableResult precedingFuture = this.pendingFuture.getAndSet(inputFuture);
                    ListenableResult nextFuture;

                    // The first request loads directly; later ones reuse the previous request's
                    // outcome and reload only if it failed with any Throwable.
                    if (precedingFuture == null) {
                        nextFuture = FutureUtils.submitAsync(TaskWrappers.wrap(() -> loadSlot(sequence)), DirectExecutor2.INSTANCE);
                    } else {
                        nextFuture = FallbackFutures.catching(precedingFuture, Throwable.class, TaskWrappers.wrapFallback(new RetryFallback(this, sequence)), this.executor);
                    }

                    // inputFuture became the chain tail before it got a value, so a concurrent
                    // caller can already chain onto it.
                    inputFuture.setFuture(nextFuture);
                    ChainedFuture chained = new ChainedFuture(this, sequence);
                    // Once inputFuture settles, CompletionRunnable publishes a success to
                    // resultFuture and completes the returned ChainedFuture.
                    inputFuture.addListener(new CompletionRunnable(this, inputFuture, chained), DirectExecutor2.INSTANCE);
                    return chained;
                }
            }
        } else {
            return this.resultFuture;
        }
    }

    public final ListenableResult<T> loadSlot(int sequence) {
        RetryFuture requestFuture;
        RetryFuture nextRequest;
        // A high half already beyond this slot marks the request as stale.
        if (extractSequence(this.state.get()) > sequence) {
            return FutureUtils.cancelledFuture();
        } else {
            nextRequest = new RetryFuture(sequence);

            do {
                requestFuture = this.latestRequest.get();
                if (requestFuture != null) {
                    int requestSlot = requestFuture.slotIndex;
                    // A newer slot already owns latestRequest, so this one gives up; otherwise the
                    // CAS retries until this request replaces the current one.
                    if (requestSlot > sequence) {
                        return FutureUtils.cancelledFuture();
                    }
                }
            } while (!this.latestRequest.compareAndSet(requestFuture, nextRequest));

            // Checked again after installing, because the state may have moved on. The request is
            // then cancelled and removed only if it is still the latest.
            if (extractSequence(this.state.get()) > sequence) {
                nextRequest.cancel(true);
                this.latestRequest.compareAndSet(nextRequest, null);
                return nextRequest;
            }

            Object task = this.loaderTask.task;
            Object taskExecutor = this.loaderTask.executor;
            // With both a loader and an executor present, the loader runs there; otherwise the
            // request just follows resultFuture.
            if (task != null && taskExecutor != null) {
                nextRequest.setFuture(FutureUtils.submitAsync(TaskWrappers.wrap((Loader2) task), (Executor) taskExecutor));
            } else {
                nextRequest.setFuture(this.resultFuture);
            }

            return nextRequest;
        }
    }
}
