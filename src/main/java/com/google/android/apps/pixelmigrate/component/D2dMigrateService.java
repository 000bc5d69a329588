/*
 * Runs device-to-device migration as a foreground service that builds a transfer session and
 * controller on one shared executor, posts a low-importance notification, watches USB connections,
 * registers broadcast receivers and holds a wake lock for its whole life. onCreate sets these up
 * in that order, and onDestroy undoes them: it unregisters receivers, cancels any transfer, closes
 * the session, queues cleanup on the executor, stops the USB monitor and releases the wake lock
 * with matching bookkeeping. When a USB device attaches, onUsbDeviceAttached sets the flag,
 * cancels the current token and hands the device to a task on the same executor. The cancel token
 * is the shared handle these paths use to stop a running transfer.
 */
package com.google.android.apps.pixelmigrate.component;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.util.Log;

import com.google.android.apps.pixelmigrate.R;

import java.util.UUID;

import unnamed.BackgroundWork;
import unnamed.CancellableTransfer;
import unnamed.D2dMigrateBinder;
import unnamed.ExecutorConfig;
import unnamed.FeatureFlags;
import unnamed.ForegroundNotifier;
import unnamed.Logger;
import unnamed.MigrateController;
import unnamed.MigrateTargetTestReceiver;
import unnamed.MigrateUsbDataRoleChangedReceiver;
import unnamed.MigrateUsbDeviceAttachedReceiver;
import unnamed.MigrationStateKeys;
import unnamed.MigrationStatusHelper;
import unnamed.NotificationBuilder;
import unnamed.Preconditions;
import unnamed.ServiceCleanupTask;
import unnamed.TransferSession;
import unnamed.TransferSessionCallback;
import unnamed.UsbConnectionMonitor;
import unnamed.UsbDeviceAttachedReceiver;
import unnamed.UsbDeviceAttachedTask;
import unnamed.UsbDeviceListener;
import unnamed.UsbPortChangedReceiver;
import unnamed.WakeLockEvents;
import unnamed.WakeLockHolder;
import unnamed.WakeLockKeys;
import unnamed.WorkSources;

/** Foreground service that runs device-to-device migration over USB. */
public class D2dMigrateService extends Service implements UsbDeviceListener {

    public static final Logger LOG = new Logger("D2dMigrateService");

    /**
     * Built first in onCreate, because the session, the controller, the attach tasks and the
     * onDestroy cleanup all run on it.
     */
    public ExecutorConfig executor;
    public UsbConnectionMonitor usbMonitor;
    public TransferSession transferSession;
    public MigrateController migrateController;

    /**
     * This class never resets it to false.
     */
    public boolean deviceAttached = false; // Set once a USB device has been attached.
    /**
     * A null value means no transfer is tracked; cancelTransfer flags the token and then drops the
     * reference.
     */
    public CancellableTransfer cancelToken;

    private BroadcastReceiver migrateReceiver;
    private BroadcastReceiver targetTestReceiver;
    private BroadcastReceiver usbAttachReceiver;
    private BroadcastReceiver dataRoleReceiver;
    private BroadcastReceiver portChangedReceiver;
    /**
     * Created in onCreate and set to null in onDestroy once the lock is released.
     */
    private WakeLockHolder wakeLock;

    // Cancels current transfer session if one exists.
    public final void cancelTransfer() {
        // Setting the flag lets any holder of the same token see the cancellation, and clearing
        // the field afterwards makes a second call do nothing.
        if (cancelToken != null) {
            cancelToken.cancelled.set(true);
        }
        cancelToken = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder that wraps this service.
        return new D2dMigrateBinder(this);
    }

    @TargetApi(12)
    @Override
    public void onCreate() {
        super.onCreate();
        executor = Preconditions.newExecutor(10);

        // One random id per service instance is passed to both the callback and the session, so
        // they refer to the same transfer.
        String transferId = UUID.randomUUID().toString();
        TransferSessionCallback sessionCallback = new TransferSessionCallback(this, transferId);
        MigrationStatusHelper statusHelper = new MigrationStatusHelper(this);
        transferSession = new TransferSession(this, executor, statusHelper, sessionCallback, transferId);
        // Besides the shared executor, the controller gets its own scheduled executor for timed
        // work.
        migrateController =
                new MigrateController(
                        this, transferSession, Preconditions.newScheduledExecutor(10), executor);

        // Run as a foreground service with a persistent notification.
        ForegroundNotifier notificationHelper = new ForegroundNotifier(this, this);
        // The group and channel must exist before startForeground posts a notification on that
        // channel.
        notificationHelper.notificationManager.createNotificationChannelGroup(
                new NotificationChannelGroup(
                        "pixelmigrate_group_id",
                        "D2d migration"));
        NotificationChannel serviceChannel =
                notificationHelper.notificationManager.getNotificationChannel("pixelmigrate_notification_channel");
        // The channel is created only when the lookup finds none, so later starts reuse the
        // existing channel.
        if (serviceChannel == null) {
            serviceChannel =
                    new NotificationChannel(
                            "pixelmigrate_notification_channel",
                            notificationHelper.context.getResources().getString(R.string.notification_channel_name),
                            NotificationManager.IMPORTANCE_LOW);
            serviceChannel.setGroup("pixelmigrate_group_id");
            notificationHelper.notificationManager.createNotificationChannel(serviceChannel);
        }

        Notification notification =
                new NotificationBuilder(notificationHelper.context, "pixelmigrate_notification_channel")
                        .setSmallIcon(R.drawable.quantum_ic_move_phoneandroid_white_24)
                        .setContentTitle(notificationHelper.context.getResources().getString(R.string.notification_channel_name))
                        .setContentText(notificationHelper.context.getResources().getString(R.string.notification_content_text))
                        .setPriority(2)
                        .build();
        // Promotes to a foreground service with notification id 1.
        notificationHelper.service.startForeground(1, notification);

        usbMonitor =
                new UsbConnectionMonitor(
                        (UsbManager) getSystemService(Context.USB_SERVICE),
                        this,
                        migrateController,
                        Preconditions.newScheduledExecutor(9));
        // Monitoring starts before any receiver is registered, and onDestroy stops it only after
        // the session is closed.
        usbMonitor.start();
        // onDestroy unregisters these two receivers only under the same flag, so the flag must
        // give the same answer at both points.
        if (FeatureFlags.enableUsbSystemReceivers.get()) {
            // Register system receivers.
            usbAttachReceiver = new UsbDeviceAttachedReceiver(this);
            IntentFilter intentFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            // Priority 100 places this receiver among the receivers of the ordered attach
            // broadcast.
            intentFilter.setPriority(100);
            registerReceiver(usbAttachReceiver, intentFilter);
            portChangedReceiver = new UsbPortChangedReceiver(this);
            registerReceiver(portChangedReceiver, new IntentFilter("android.hardware.usb.action.USB_PORT_CHANGED"));
        }

        // Register MigrateUsbDeviceAttachedReceiver to handle broadcast for D2D migration
        migrateReceiver = new MigrateUsbDeviceAttachedReceiver(this);
        registerReceiver(
                migrateReceiver,
                new IntentFilter("com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DEVICE_ATTACHED"));
        // Register a target test broadcast receiver for E2E testing.
        targetTestReceiver = new MigrateTargetTestReceiver(this);
        // The test receiver object is always built but is registered only when the test mode
        // reports enabled.
        if (MigrationStateKeys.isE2eTestEnabled()) {
            registerReceiver(
                    targetTestReceiver,
                    new IntentFilter("com.google.android.apps.pixelmigrate.ACTION_LAUNCH_TARGET_E2E_TEST"));
            Log.i("BackupE2E", "target receiver registered");
        }

        // Register a dataRoleReceiver to handle USB data role change broadcasts.
        dataRoleReceiver = new MigrateUsbDataRoleChangedReceiver(this);
        registerReceiver(
                dataRoleReceiver,
                new IntentFilter("com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DATA_ROLE_CHANGED"));

        // Acquire the wake lock; it is held until the service is destroyed.
        wakeLock = new WakeLockHolder(this, "com.google.android.apps.pixelmigrate.component.D2dMigrateService.wakelock_tag");
        WakeLockHolder holder = wakeLock;
        // Counts raw acquires, and onDestroy decrements it, logging an error if the count drops
        // below zero.
        holder.acquireCounter.incrementAndGet();
        String acquireTag = holder.buildTag("migrate_transfer");
        // The tag counts and activeCount are changed together under the holder's monitor.
        synchronized (holder) {
            // Reset stale bookkeeping if the underlying lock is no longer held.
            if ((!holder.tagCounts.isEmpty() || holder.activeCount > 0) && !holder.wakeLock.isHeld()) {
                holder.tagCounts.clear();
                holder.activeCount = 0;
            }
            // In reference-counted mode each tag has a one-element count array, and only the first
            // acquire for a tag logs an event and raises activeCount. For example, a first acquire
            // with migrate_transfer stores {1} and moves activeCount from 0 to 1, while a second
            // acquire would make it {2} with no log.
            if (holder.referenceCounted) {
                Integer[] counts = holder.tagCounts.get(acquireTag);
                boolean firstForTag;
                if (counts == null) {
                    holder.tagCounts.put(acquireTag, new Integer[] {1});
                    firstForTag = true;
                } else {
                    counts[0] = counts[0] + 1;
                    firstForTag = false;
                }
                if (firstForTag) {
                    WakeLockEvents.logEvent(holder.context, WakeLockKeys.eventKey(holder.wakeLock, acquireTag), 7,
                            holder.lockName, acquireTag, holder.secondaryName, WorkSources.names(holder.workSource));
                    holder.activeCount++;
                }
            } else if (holder.activeCount == 0) {
                WakeLockEvents.logEvent(holder.context, WakeLockKeys.eventKey(holder.wakeLock, acquireTag), 7,
                        holder.lockName, acquireTag, holder.secondaryName, WorkSources.names(holder.workSource));
                holder.activeCount++;
            }
        }
        // The platform lock is acquired after the bookkeeping, outside the synchronized block.
        holder.wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        // These two receivers were registered unconditionally in onCreate.
        unregisterReceiver(migrateReceiver);
        unregisterReceiver(dataRoleReceiver);
        if (FeatureFlags.enableUsbSystemReceivers.get()) {
            unregisterReceiver(usbAttachReceiver);
            unregisterReceiver(portChangedReceiver);
        }

        migrateReceiver = null;

        // The token is flagged before the session is closed, so a running transfer is already
        // marked cancelled.
        cancelTransfer();

        // cancel(false) stops the background job without interrupting a thread already running it.
        BackgroundWork.get(this).future.cancel(false);

        transferSession.close();

        // Cleanup queues behind any tasks already submitted to the shared executor.
        executor.execute(
                new ServiceCleanupTask(this));

        usbMonitor.stop();

        // Release the wake lock.
        WakeLockHolder holder = wakeLock;
        // Mirrors the acquire in onCreate; a count below zero means a release without a matching
        // acquire, and it is only logged.
        if (holder.acquireCounter.decrementAndGet() < 0) {
            Log.e(WakeLockHolder.LOG_TAG, "release without a matched acquire!");
        }
        String releaseTag = holder.buildTag("migrate_transfer");
        synchronized (holder) {
            // Lowers the tag's count, and only the release that finds it at 1 removes the tag,
            // logs the release and lowers activeCount. For example, {1} is removed and activeCount
            // goes from 1 to 0. A tag that is not in the map changes nothing.
            if (holder.referenceCounted) {
                Integer[] counts = holder.tagCounts.get(releaseTag);
                boolean lastForTag = false;
                if (counts != null) {
                    if (counts[0] == 1) {
                        holder.tagCounts.remove(releaseTag);
                        lastForTag = true;
                    } else {
                        counts[0] = counts[0] - 1;
                    }
                }
                if (lastForTag) {
                    WakeLockEvents.logRelease(holder.context, WakeLockKeys.eventKey(holder.wakeLock, releaseTag),
                            holder.lockName, releaseTag, holder.secondaryName, WorkSources.names(holder.workSource));
                    holder.activeCount--;
                }
            } else if (holder.activeCount == 1) {
                WakeLockEvents.logRelease(holder.context, WakeLockKeys.eventKey(holder.wakeLock, releaseTag),
                        holder.lockName, releaseTag, holder.secondaryName, WorkSources.names(holder.workSource));
                holder.activeCount--;
            }
        }
        // Releases only if the platform lock is still held.
        if (holder.wakeLock.isHeld()) {
            try {
                holder.wakeLock.release();
            } catch (RuntimeException e) {
                // Only an exception whose class is exactly RuntimeException is treated as an
                // already-released lock and logged; subclasses are rethrown.
                if (!e.getClass().equals(RuntimeException.class)) {
                    throw e;
                }
                Log.e(WakeLockHolder.LOG_TAG, String.valueOf(holder.lockName).concat("was already released!"),
                        new IllegalStateException());
            }
        }
        wakeLock = null;
        super.onDestroy();
    }

    @Override
    public final void onUsbDeviceAttached(final UsbDevice usbDevice) {
        // The old transfer's token is flagged before the new device's task is queued.
        deviceAttached = true;
        cancelTransfer();
        executor.execute(new UsbDeviceAttachedTask(this, usbDevice));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it unless a new start request
        // arrives.
        return START_NOT_STICKY;
    }
}
