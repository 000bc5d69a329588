package unnamed;

/**
 * Told that the work it listens to has started.
 */
public interface Listener {
    /**
     * Takes nothing, so a listener learns only that work started.
     */
    void onStarted();
}
