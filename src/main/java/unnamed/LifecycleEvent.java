package unnamed;

/** The events that move a lifecycle from one state to the next. */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY;

    /** The state a lifecycle is in right after this event. */
    public final LifecycleState getTargetState() {
        // A downward event returns to the state below: ON_STOP gives CREATED, ON_PAUSE gives
        // STARTED.
        switch (this) {
            case ON_CREATE:
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            default:
                // Only ON_DESTROY reaches this branch.
                return LifecycleState.DESTROYED;
        }
    }
}
