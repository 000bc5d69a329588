package unnamed;

import android.content.Context;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** The background work of the app's process that a stopping service cancels. */
public final class PendingWorkRegistry {
    private static PendingWorkRegistry instance;

    /** The latest background work; a finished one when none is pending. */
    public volatile Future<?> pendingTask = CompletableFuture.completedFuture(null);

    private PendingWorkRegistry() {
    }

    /**
     * There is one registry per process, and the context is neither used nor kept. The method is
     * synchronized so that two first calls still create only one instance.
     */
    public static synchronized PendingWorkRegistry forContext(Context context) {
        if (instance == null) {
            instance = new PendingWorkRegistry();
        }
        return instance;
    }
}
