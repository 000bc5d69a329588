package unnamed;

/**
 * The connection state of a migration session: 1 idle (no other device), 2 waiting, 3 connected,
 * 4 on hold, 5 and 6 finishing; and whether the session runs the iOS flow.
 */
public final class SessionStatus {
    public static final int STATE_IDLE = 1;

    /**
     * A new status starts idle with stateFlag false; reset only restores the state.
     */
    public int state = STATE_IDLE;
    public boolean stateFlag;

    public SessionStatus(byte[] unused) {}

    /** Back to idle, as when the other device goes away; the flow kind stays. */
    public final void reset() {
        state = STATE_IDLE;
    }
}
