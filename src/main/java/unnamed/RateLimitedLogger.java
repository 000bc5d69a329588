package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

/**
 * Records events through its recorder while its rate limiter allows; the checks are made by
 * its user (see DataStoreRegistry.getCachedValueAge).
 */
public final class RateLimitedLogger {
    /** Settings with no limiter and no recorder, for loggers that record nothing. */
    public static final LoggerConfig DEFAULT = new LoggerConfig(null, null);

    public final Context context;
    public final Executor executor;
    public final RateLimiter rateLimiter;
    public final EventRecorder recorder;
    public final LogSink sink;
    public final boolean enabled;

    /**
     * loggerProvider is accepted but not kept.
     */
    public RateLimitedLogger(Context context, Executor executor, LoggerConfig config, LogSink sink,
            boolean enabled, fan loggerProvider) {
        this.context = context;
        this.executor = executor;
        // The limiter and recorder are taken out of config, so with DEFAULT both fields are null.
        // A null config fails here.
        this.rateLimiter = config.rateLimiter;
        this.recorder = config.recorder;
        this.sink = sink;
        this.enabled = enabled;
    }
}
