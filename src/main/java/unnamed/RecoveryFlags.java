package unnamed;

/** Settings after a key recovery with no flag known for them; each is off. */
public final class RecoveryFlags {
    /** Whether a task runs after a successful recovery before the screen finishes. */
    public static final Provider<Boolean> postRecoveryTaskEnabled = () -> false;

    private RecoveryFlags() {}
}
