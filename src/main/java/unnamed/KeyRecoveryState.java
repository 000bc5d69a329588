package unnamed;

/** Where the key recovery of a backup stands. */
public enum KeyRecoveryState {
    /**
     * Four states; anything that compares their ordinals relies on this declaration order.
     */
    IDLE,
    RECOVERING,
    RECOVERED,
    FAILED
}
