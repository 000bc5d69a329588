/*
 * Rejection handler whose method does nothing, so a task the pool refuses is dropped without an
 * exception.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class DiscardingRejectionHandler implements RejectedExecutionHandler {
    public DiscardingRejectionHandler() {}

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {}
}
