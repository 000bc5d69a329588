package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * The scheduled run of a task: future while it is pending, null once it ran. Reads and writes of
 * future hold the owner's lock; a handle is its own owner unless given one.
 */
public final class ScheduledTaskHandle {
    public final Object lock = new Object();
    public final ScheduledTaskHandle owner;
    public ScheduledFuture<?> future;

    public ScheduledTaskHandle() {
        // Self-owned, so future is guarded by this handle's own lock.
        this.owner = this;
    }

    public ScheduledTaskHandle(ScheduledTaskHandle owner) {
        // The given owner's lock then guards future for both handles.
        this.owner = owner;
    }
}
