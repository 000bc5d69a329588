package unnamed;

/** Told the new state of a {@link StateTracker}. */
public interface StateListener<T> {
    /**
     * Receives the new state itself, not the old one.
     */
    void onStateChanged(T state);
}
