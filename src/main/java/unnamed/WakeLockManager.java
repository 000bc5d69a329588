package unnamed;

import android.content.Context;
import android.os.PowerManager;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The migrate service's partial wake lock. Holds nest (depth), are counted per key, and each hold
 * schedules a forced release after {@link #defaultTimeout} so a lost release cannot keep the
 * device awake.
 */
public final class WakeLockManager extends WakeLockHolder {
    /** Long enough for a whole transfer. */
    public static long defaultTimeout = TimeUnit.HOURS.toMillis(3);
    private static ScheduledExecutorService sharedScheduler;

    public final String name;
    public final AtomicInteger holdCount = new AtomicInteger();
    public final PowerManager.WakeLock permits;
    public final Map<String, WakeLockCounter> counters = new HashMap<>();
    public final ScheduledExecutorService scheduler;
    public HeldState state = HeldState.RELEASED;
    public int depth;
    public int acquireCount;
    public long scheduledAt;
    public Future<?> releaseTask;

    public WakeLockManager(Context context) {
        super("pixelmigrate:migrate_transfer");
        this.name = tag;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        permits = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Not reference counted, so one release() drops the platform lock however many holds there
        // are. Nesting is tracked in depth instead.
        permits.setReferenceCounted(false);
        scheduler = scheduler();
    }

    /**
     * One timeout thread is shared by every manager. The method is synchronized so concurrent
     * constructors create only one. It is a daemon and never keeps the process alive.
     */
    private static synchronized ScheduledExecutorService scheduler() {
        if (sharedScheduler == null) {
            sharedScheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "WakeLockTimeout");
                thread.setDaemon(true);
                return thread;
            });
        }
        return sharedScheduler;
    }

    /** Holds are counted per calling thread. */
    public String currentKey() {
        // Threads with the same name share one key.
        return Thread.currentThread().getName();
    }

    @Override
    public boolean isHeld() {
        synchronized (lock) {
            return state == HeldState.HELD;
        }
    }

    /** Ends one hold; the lock is dropped when none remain. Called under {@link #lock}. */
    public void releaseIfIdle() {
        // depth never goes below zero. An extra release with no hold left still reaches drop,
        // which returns early when not held.
        if (depth > 0) {
            depth--;
        }
        if (depth == 0) {
            drop();
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            releaseIfIdle();
        }
    }

    @Override
    public void releaseAll() {
        synchronized (lock) {
            depth = 0;
            count = 0;
            counters.clear();
            drop();
        }
    }

    /**
     * Repeat calls are harmless because only a HELD state is dropped. cancel(false) does not
     * interrupt a timeout that is already running.
     */
    private void drop() {
        if (state != HeldState.HELD) {
            return;
        }
        state = HeldState.RELEASED;
        if (permits.isHeld()) {
            permits.release();
        }
        scheduledAt = 0;
        if (releaseTask != null) {
            releaseTask.cancel(false);
            releaseTask = null;
        }
    }
}
