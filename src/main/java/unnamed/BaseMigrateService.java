/*
 * Foreground service that owns a D2dMigrationController built by the subclass and gives every
 * binder a new BoundD2dMigrateServiceStub wrapping this service. onCreate creates the executor,
 * loads MigrationConfig from the supplier and builds the controller. It then makes sure the
 * notification channel exists, enters the foreground and takes a hold on a WakeLockManager with a
 * scheduled release. onDestroy undoes these in order: it cancels pending work, releases and drops
 * the config, notifies the controller, queues a last task on the executor and gives up the
 * wake-lock hold.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public abstract class BaseMigrateService extends Service {
    private static final TagLogger LOG = new TagLogger("D2dMigrateService");
    public D2dMigrationController controller;
    public ThreadPoolExecutor executor;

    @Override
    public final IBinder onBind(Intent intent) {
        LOG.debug("onBind");
        return new BoundD2dMigrateServiceStub(this);
    }

    protected abstract D2dMigrationController createFlowController(MigrationConfig settings);

    @Override
    public void onCreate() {
        LOG.debug("onCreate");
        super.onCreate();
        executor = HandlerFactory.createExecutor(10);
        // settings is assigned inside the argument, so it is set before the subclass builds the
        // controller and is still there for onDestroy to release.
        controller = createFlowController(settings = settingsSupplier.get());

        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        notificationManager.getClass();
        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("pixelmigrate_group_id", "D2d migration"));
        // The group is created on every onCreate, but the channel is created only when no channel
        // with this id exists yet.
        if (notificationManager.getNotificationChannel("pixelmigrate_notification_channel") == null) {
            NotificationChannel channel = new NotificationChannel("pixelmigrate_notification_channel", getString(2131886582), NotificationManager.IMPORTANCE_LOW);
            channel.setGroup("pixelmigrate_group_id");
            notificationManager.createNotificationChannel(channel);
        }
        NotificationBuilder builder = new NotificationBuilder(this, "pixelmigrate_notification_channel");
        builder.setSmallIcon(2131230937);
        builder.setContentTitle(getString(2131886582));
        builder.setContentText(getString(2131886581));
        builder.setPriority(2);
        startForeground(1, builder.build());

        wakeLock = new WakeLockManager(this);
        final WakeLockManager wakeLockManager = wakeLock;
        // This is the acquire half of the wake-lock hold. onDestroy decrements holdCount and the
        // per-key counter to match, so each onCreate pairs with one onDestroy.
        wakeLockManager.holdCount.incrementAndGet();
        // The timeout is clamped to at least 1 ms, so a defaultTimeout of 0 or less becomes 1.
        long max = Math.max(Math.min(Long.MAX_VALUE, WakeLockManager.defaultTimeout), 1L);
        synchronized (wakeLockManager.lock) {
            // Only the first hold takes a permit and marks the lock HELD; nested holds only raise
            // depth.
            if (!wakeLockManager.isHeld()) {
                wakeLockManager.state = HeldState.HELD;
                wakeLockManager.permits.acquire();
                SystemClock.elapsedRealtime();
            }
            wakeLockManager.depth++;
            wakeLockManager.acquireCount++;
            String currentKey = wakeLockManager.currentKey();
            WakeLockCounter wakeLockCounter = wakeLockManager.counters.get(currentKey);
            if (wakeLockCounter == null) {
                wakeLockCounter = new WakeLockCounter();
                wakeLockManager.counters.put(currentKey, wakeLockCounter);
            }
            wakeLockCounter.count++;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The deadline saturates instead of overflowing: if now is Long.MAX_VALUE - 5 and max
            // is 10, the deadline becomes Long.MAX_VALUE and does not wrap to a negative value.
            if (Long.MAX_VALUE - elapsedRealtime <= max) {
                elapsedRealtime = Long.MAX_VALUE;
            } else {
                elapsedRealtime += max;
            }
            // The release deadline only ever moves later. When it does, the old release task is
            // cancelled without interrupting it and a new one is scheduled max ms out.
            if (elapsedRealtime > wakeLockManager.scheduledAt) {
                wakeLockManager.scheduledAt = elapsedRealtime;
                Future future = wakeLockManager.releaseTask;
                if (future != null) {
                    future.cancel(false);
                }
                wakeLockManager.releaseTask = wakeLockManager.scheduler.schedule(new TaskRunnable5(wakeLockManager, 7), max, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // Not sticky: if the process is killed, the system does not restart this service on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LOG.debug("onDestroy");
        PendingWorkRegistry.forContext(this).pendingTask.cancel(false);
        settings.release();
        settings = null;
        controller.onServiceDestroyed();
        executor.execute(new DelayedTask(this, 19));
        WakeLockManager wakeLockManager = this.wakeLock;
        // An unmatched release is only logged; the per-key decrement and releaseIfIdle still run.
        if (wakeLockManager.holdCount.decrementAndGet() < 0) {
            Log.e("WakeLock", wakeLockManager.name.concat(" release without a matched acquire!"));
        }
        synchronized (wakeLockManager.lock) {
            String currentKey = wakeLockManager.currentKey();
            if (wakeLockManager.counters.containsKey(currentKey)) {
                WakeLockCounter wakeLockCounter = wakeLockManager.counters.get(currentKey);
                // A key's counter is removed once it falls to zero, so the map holds only keys
                // that have live holds.
                if (wakeLockCounter != null && --wakeLockCounter.count == 0) {
                    wakeLockManager.counters.remove(currentKey);
                }
            } else {
                Log.w("WakeLock", wakeLockManager.name.concat(" counter does not exist"));
            }
            wakeLockManager.releaseIfIdle();
        }
        wakeLock = null;
        super.onDestroy();
    }

    private final Supplier<MigrationConfig> settingsSupplier = new IndexedSupplier(this, 5);
    private MigrationConfig settings;
    private WakeLockManager wakeLock;
}
