package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Carries backup data to a restore service stream: the listener gets the stream's events on the
 * executor, and the work of writing runs on the background executor.
 */
public final class BackupTransport {
    public final Context context;
    public final TransferListener listener;
    public final FeatureFlagsHelper flags;
    /**
     * Stream events reach the listener on executor, while the writing runs on backgroundExecutor.
     * The two are kept apart.
     */
    public final ThreadPoolExecutor executor;
    public final Executor backgroundExecutor;

    public BackupTransport(Context context, TransferListener listener, FeatureFlagsHelper flags,
            ThreadPoolExecutor executor, Executor backgroundExecutor) {
        this.context = context;
        this.listener = listener;
        this.flags = flags;
        this.executor = executor;
        this.backgroundExecutor = backgroundExecutor;
    }
}
