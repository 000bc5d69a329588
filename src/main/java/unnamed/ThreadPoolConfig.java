package unnamed;

/**
 * Thread pool settings of the metrics code: the size of its pool.
 */
public final class ThreadPoolConfig {
    public final int poolSize;

    /**
     * Taken as given, with no range check.
     */
    public ThreadPoolConfig(int poolSize) {
        this.poolSize = poolSize;
    }
}
