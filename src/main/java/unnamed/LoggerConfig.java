package unnamed;

/** Settings of a {@link RateLimitedLogger}: the limiter of its rate and the recorder of its events. */
public final class LoggerConfig {
    /**
     * Fixed at construction; a logger's limiter and recorder cannot be swapped later.
     */
    public final RateLimiter rateLimiter;
    public final EventRecorder recorder;

    public LoggerConfig(RateLimiter rateLimiter, EventRecorder recorder) {
        this.rateLimiter = rateLimiter;
        this.recorder = recorder;
    }
}
