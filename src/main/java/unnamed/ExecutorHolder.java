package unnamed;

import java.util.concurrent.Executor;

/** An executor that work is posted to later. */
public final class ExecutorHolder {
    /**
     * Fixed at construction; the holder runs nothing itself.
     */
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
