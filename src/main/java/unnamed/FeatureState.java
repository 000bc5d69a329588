package unnamed;

/** Whether a feature is on, refreshed from its provider (TaskRunnable4 code 5). */
public final class FeatureState {
    /**
     * Volatile, so a refresh on one thread is seen by readers on other threads.
     */
    public volatile boolean enabled;
}
