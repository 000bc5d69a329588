package unnamed;

/**
 * A wake lock with nested holds. The timeout task (TaskRunnable5 code 7) releases one hold and,
 * if the lock is still held after that, drops all of them.
 */
public abstract class WakeLockHolder {
    /**
     * Guards count and the subclass's hold state. releaseIfIdle expects its caller to hold it.
     */
    public final Object lock = new Object();
    public final String tag;
    /** Holds that {@link #releaseAll} still has to drop; 1 after a forced release on timeout. */
    public int count;

    protected WakeLockHolder(String tag) {
        this.tag = tag;
    }

    /**
     * Read under the lock so it agrees with concurrent releases.
     */
    public abstract boolean isHeld();

    /** Drops one hold. */
    public abstract void release();

    /** Drops every hold and the lock. */
    public abstract void releaseAll();
}
