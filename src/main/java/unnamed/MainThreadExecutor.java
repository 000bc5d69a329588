package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that runs a {@link Runnable} on the main thread.
 */
public final class MainThreadExecutor implements Executor {

    public static final MainThreadExecutor instance;

    private MainThreadExecutor() {
    }
    static {
      instance = new MainThreadExecutor();
    }

    @Override
    public final void execute(Runnable task) {
        // A new handler on the main looper is made per task; tasks always run on the main thread,
        // in post order.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
