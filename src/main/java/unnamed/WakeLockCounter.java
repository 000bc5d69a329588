package unnamed;

/** Open holds of one key of a {@link WakeLockManager}. */
public final class WakeLockCounter {
    /**
     * All counters go at once when releaseAll clears the manager's map.
     */
    public int count;
}
