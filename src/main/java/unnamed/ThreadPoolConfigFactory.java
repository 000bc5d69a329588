package unnamed;

/**
 * Provides the default thread pool settings: a pool of two threads.
 */
public final class ThreadPoolConfigFactory implements Provider<ThreadPoolConfig> {
    public static final ThreadPoolConfigFactory INSTANCE = new ThreadPoolConfigFactory();

    private ThreadPoolConfigFactory() {
    }

    @Override
    public ThreadPoolConfig get() {
        // A new config on each call, always with two threads.
        return new ThreadPoolConfig(2);
    }
}
