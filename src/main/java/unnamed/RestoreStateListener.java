package unnamed;

/**
 * Callback listener for restore state changes.
 */
public interface RestoreStateListener {

    /**
     * Called when the state is marked dirty.
     */
    void onReset();

    /**
     * Called with the new enabled value.
     */
    void onEnabledChanged(boolean enabled);
}
