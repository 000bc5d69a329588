package unnamed;

/** Where a {@link RateLimitedLogger} hands its records. */
public interface LogSink {
}
