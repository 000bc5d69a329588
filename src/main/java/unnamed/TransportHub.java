package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Makes the channels on the transports to devices; the channels run on its executor. */
public final class TransportHub implements TransportListener {
    /**
     * Shared by every channel the hub makes, and their reads run on it.
     */
    public final ThreadPoolExecutor executor;

    public TransportHub(ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
