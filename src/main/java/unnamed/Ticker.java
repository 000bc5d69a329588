package unnamed;

/**
 * A source of nanosecond time readings, only meaningful relative to each other.
 */
public abstract class Ticker {
    private static final Ticker SYSTEM = new Ticker() {
        @Override
        public long read() {
            return System.nanoTime();
        }
    };

    protected Ticker() {
    }

    public abstract long read();

    public static Ticker systemTicker() {
        return SYSTEM;
    }
}
