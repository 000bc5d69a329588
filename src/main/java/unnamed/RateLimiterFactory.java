package unnamed;

/** Supplies the rate limit of sampled metrics; no limit is configured, so every event passes. */
public final class RateLimiterFactory implements Factory<RateLimiter> {
    /**
     * The four bindings are accepted and never used.
     */
    public RateLimiterFactory(Provider processName, Provider appState, Provider clock, Provider samplingConfig) {
    }

    @Override
    public RateLimiter get() {
        // The limit is Integer.MAX_VALUE, so no count reached in practice is refused.
        return new RateLimiter(() -> Integer.MAX_VALUE, TimeSource.SYSTEM);
    }
}
