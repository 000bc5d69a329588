package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The thread pool factory of {@link BackgroundExecutor} under the name HandlerFactory.
 */
public final class HandlerFactory extends BackgroundExecutor {

    private HandlerFactory() {
    }

    /** A pool of threads threads at background priority. */
    public static ThreadPoolExecutor createHandler(int threads) {
        return newPool(threads);
    }
}
