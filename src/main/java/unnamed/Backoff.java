/*
 * Holds one non-negative retry delay in milliseconds, built from a delay in any time unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * How long to wait before a retry: a fixed delay.
 */
public final class Backoff {
    public final long delayMillis;

    private Backoff(long delayMillis) {
        Checks.checkArgument(delayMillis >= 0, "delay must not be negative: %s", delayMillis);
        this.delayMillis = delayMillis;
    }

    public static Backoff create(long delay, TimeUnit unit) {
        // The unit is converted first, so the check sees milliseconds: create(2, SECONDS) stores
        // 2000. TimeUnit.toMillis saturates at Long.MAX_VALUE on overflow.
        return new Backoff(unit.toMillis(delay));
    }

    public static Backoff of(long delay, TimeUnit unit) {
        return create(delay, unit);
    }
}
