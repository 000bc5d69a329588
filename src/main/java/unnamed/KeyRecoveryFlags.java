package unnamed;

/** Key recovery settings with no flag known for them; each is off. */
public final class KeyRecoveryFlags {
    private KeyRecoveryFlags() {}

    /** Whether the recovery state is built from the device sent along instead of the state sent. */
    public static boolean createStateFromDevice() {
        // Off, so the recovery state is the one sent along.
        return false;
    }
}
