package unnamed;

/** The states a lifecycle goes through, in order. */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public final boolean isAtLeast(LifecycleState state) {
        // Uses declaration order, so DESTROYED ranks below every other state.
        return compareTo(state) >= 0;
    }
}
