package unnamed;

/** Whether a {@link WakeLockManager} holds its underlying wake lock. */
public enum HeldState {
    /**
     * Only two states, with no pending or counted state.
     */
    HELD,
    RELEASED
}
