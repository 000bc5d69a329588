package unnamed;

import java.util.concurrent.Callable;

/**
 * Kind 2: runs a Runnable as a callable that gives null.
 */
public final class AsyncFunctionAdapter implements Callable<Object> {
    private final Runnable target;
    private final int kind;

    public AsyncFunctionAdapter(Runnable target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        target.run();
        return null;
    }
}
