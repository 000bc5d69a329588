package unnamed;

/**
 * The state of a rate limit: the limit to allow, how many events were let through and when the
 * last one was (elapsed realtime millis). Reads and writes hold lock.
 */
public final class RateLimiter {
    /**
     * The limit is read through a provider rather than stored as a number.
     */
    public final fan<Integer> limitProvider;
    public final TimeSource timeSource;
    public final Object lock = new Object();
    /**
     * count and lastTimestamp belong together; read and write them only while holding lock.
     */
    public int count;
    public long lastTimestamp;

    public RateLimiter(fan<Integer> limitProvider, TimeSource timeSource) {
        this.limitProvider = limitProvider;
        this.timeSource = timeSource;
    }
}
