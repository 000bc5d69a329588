package unnamed;

import java.util.concurrent.Executor;

/** The link to the app store's update service. */
public final class AppUpdateClient {
    public final TaggedLogger logger = new TagLogger("AppUpdateClient");
    public final Executor executor;

    public AppUpdateClient(Executor executor) {
        this.executor = executor;
    }

    /** Connects to the update service; this device has no app store, so the connection fails. */
    public ead<Void> connect() {
        // Fails through the returned future rather than by throwing. Functions chained onto it get
        // the failure instead of running.
        return FutureUtils.immediateFailedFuture(
                new IllegalStateException("No app update service on this device"));
    }
}
