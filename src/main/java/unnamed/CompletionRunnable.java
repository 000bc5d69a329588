/*
 * Listener that SequencedLoader runs once a request future settles; it forwards the outcome into
 * that request's ChainedFuture.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final SequencedLoader source;
    public final SettableResult future;
    public final ChainedFuture callback;

    public CompletionRunnable(SequencedLoader source, SettableResult future, ChainedFuture callback) {
        this.source = source;
        this.future = future;
        this.callback = callback;
    }

    public void run() {
        SequencedLoader source = this.source;
        SettableResult future = this.future;
        Object result = future;
        ChainedFuture callback = this.callback;

        try {
            // On failure or cancellation the callback follows the failed future itself, so it ends
            // the same way and resultFuture is left untouched.
            result = FutureUtils.getResult(future);
        } catch (Throwable ignore) {
            callback.setFuture(future);
            return;
        }

        // On success the value goes into the loader's shared resultFuture, and the callback
        // follows that future.
        source.resultFuture.set(result);
        callback.setFuture(source.resultFuture);
    }
}
