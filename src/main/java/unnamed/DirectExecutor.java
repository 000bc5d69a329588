/*
 * Runs each runnable at once on the calling thread, before execute returns.
 */
package unnamed;

import java.util.concurrent.Executor;

class DirectExecutor implements Executor {
    public DirectExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
