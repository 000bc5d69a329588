/*
 * Runs handshake steps one at a time on a single worker thread and blocks each caller until its
 * step finishes. The finished handshake's result is kept in a volatile field so that other threads
 * can see it.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the steps of a handshake one at a time on its own thread and keeps the result of the
 * finished handshake.
 */
public final class Handshaker {
    public static final TagLogger LOG = new TagLogger("Handshaker");

    private final ExecutorService executor = newStepExecutor();
    public volatile HandshakeResult result;

    /** Single-thread executor whose idle thread ends on its own and is recreated on demand. */
    private static ExecutorService newStepExecutor() {
        // Core and maximum size of 1 with an unbounded queue, so later steps wait their turn in
        // order; the thread ends after one idle second.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /** Runs the step on the handshake thread and waits for its value; its failure is rethrown. */
    public Object execute(Callable<?> step) throws Exception {
        try {
            return executor.submit(step).get();
        } catch (ExecutionException e) {
            // If the cause is an Error or another Throwable that is not an Exception, the
            // ExecutionException itself is thrown instead.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
