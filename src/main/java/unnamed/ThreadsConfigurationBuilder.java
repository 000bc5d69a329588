package unnamed;

/**
 * Gathers the thread settings of the metrics code; unset values stay null.
 */
public final class ThreadsConfigurationBuilder {
    /**
     * Boxed, so null can mean unset, apart from 0 or false.
     */
    public Integer priority;
    public Integer poolSize;
    public Boolean enableDeferredTasks;

    /** Starts with every value unset; the argument is an unused marker of the caller. */
    public ThreadsConfigurationBuilder(short[] unused) {
    }
}
