package unnamed;

/** Holds a current state that listeners are told about (TaskRunnable3 code 12). */
public final class StateTracker<T> {
    /**
     * volatile, so a state written on one thread is seen by readers on other threads.
     */
    public volatile T currentState;
}
