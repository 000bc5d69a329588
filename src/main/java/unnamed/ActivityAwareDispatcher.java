/*
 * Pairs a lifecycle holder with a listening scheduled executor in two public final fields. The
 * constructor sets both once, and nothing here changes them afterwards.
 */
package unnamed;

/** Runs work on an executor, knowing the app's activities through a lifecycle holder. */
public final class ActivityAwareDispatcher {
    public final LifecycleHolder lifecycle;
    public final ListeningScheduledExecutorService executor;

    public ActivityAwareDispatcher(LifecycleHolder lifecycle, ListeningScheduledExecutorService executor) {
        this.lifecycle = lifecycle;
        this.executor = executor;
    }
}
