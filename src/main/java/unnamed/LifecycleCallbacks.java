package unnamed;

/** Watches a lifecycle; each method runs once the owner has reached that state. */
public interface LifecycleCallbacks {
    /**
     * Every method is empty by default; override only the states you need.
     */
    default void onCreated() {
    }

    default void onStarted() {
    }

    default void onResumed() {
    }

    default void onPaused() {
    }

    default void onStopped() {
    }

    default void onDestroyed() {
    }
}
