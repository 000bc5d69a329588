package unnamed;

import java.util.concurrent.Future;

/**
 * Kind 0 links an update result with the initialization it waits for: once the result is
 * cancelled, the pending initialization request is cancelled too.
 */
public final class CompletionLink implements Runnable {
    private final Future<?> result;
    private final Future<?> pending;
    private final int kind;

    public CompletionLink(Future<?> result, Future<?> pending, int kind) {
        this.result = result;
        this.pending = pending;
        this.kind = kind;
    }

    /**
     * Run as a listener of the result, so a cancelled result also cancels the pending
     * initialization.
     */
    @Override
    public void run() {
        FutureUtils.mirror(result, pending);
    }
}
