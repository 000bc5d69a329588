/*
 * Passes an ExecutorService to ExecutorFactory.listeningDecorator and returns the
 * ListeningExecutor it makes.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/** Makes listening executors (see {@link ExecutorFactory}). */
public final class ExecutorDecorators {
    private ExecutorDecorators() {}

    public static ListeningExecutor listeningDecorator(ExecutorService service) {
        return ExecutorFactory.listeningDecorator(service);
    }
}
