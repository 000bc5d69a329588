/*
 * Supplies a Callable whose call ignores all state and returns null, so only its completion
 * matters to whoever runs it.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Kind 0: a callable that does nothing and gives null, used to join futures that only need to
 * have finished.
 */
public final class NoOpCallable implements Callable<Object> {
    private final int kind;

    public NoOpCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }
}
