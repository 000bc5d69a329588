package unnamed;

/**
 * A source of nanosecond time readings, only meaningful relative to each other.
 */
public abstract class Ticker {
    protected Ticker() {
    }

    /**
     * Only differences between readings mean anything; the origin is arbitrary.
     */
    public abstract long read();
}
