/*
 * Ties USB handling to a host lifecycle: the constructor registers the manager as an observer,
 * onStarted launches a tracking job in the task scope, and onStopped cancels that job and any
 * power-only cable tracker. USB device events are handed to the thread pool as UsbDeviceTask
 * instances instead of being handled on the calling thread. cancelPowerOnlyCableTracker stops an
 * active tracker, sets the USB mode state and clears the field. Static setup builds the accessory
 * configuration from flags and computes a one-second duration.
 */
package com.google.android.apps.pixelmigrate.migrate.service.usb;

import android.hardware.usb.UsbDevice;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppLogger;
import unnamed.CableEventSource;
import unnamed.DurationDefaults;
import unnamed.DurationMath;
import unnamed.JobLauncher;
import unnamed.JobUtils;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleHost;
import unnamed.LogSite;
import unnamed.PowerOnlyDetector;
import unnamed.TaskJob;
import unnamed.TaskScope;
import unnamed.TimeScale;
import unnamed.UsbAccessoryConfig;
import unnamed.UsbDeviceTask;
import unnamed.UsbFlags;
import unnamed.UsbModeController;
import unnamed.UsbNotifier;
import unnamed.UsbTrackingBlock;

public final class TargetUsbManager implements LifecycleCallbacks {
    public static final AppLogger LOGGER = AppLogger.create();
    public final String usbLabel;
    public final TaskScope scope;
    public final UsbNotifier notifier;
    public final ThreadPoolExecutor executor;
    public final CableEventSource cableEventSource;
    public final PowerOnlyDetector powerOnlyDetector;
    public final UsbModeController usbModeController;
    /**
     * Within this class, only cancelPowerOnlyCableTracker clears this field; onStopped cancels the
     * tracker but leaves the field set.
     */
    public TaskJob powerOnlyCableTracker;
    private TaskJob trackerJob;
    /**
     * Each flag value must be non-null, otherwise class initialization fails with
     * NullPointerException.
     */
    public static final UsbAccessoryConfig dispatcherConfig = new UsbAccessoryConfig(
            Objects.requireNonNull(UsbFlags.INSTANCE.get().accessoryManufacturer()),
            Objects.requireNonNull(UsbFlags.INSTANCE.get().accessoryModel()),
            Objects.requireNonNull(UsbFlags.INSTANCE.get().accessoryDescription()),
            Objects.requireNonNull(UsbFlags.INSTANCE.get().accessoryVersion()),
            Objects.requireNonNull(UsbFlags.INSTANCE.get().accessoryUri()),
            Objects.requireNonNull(UsbFlags.INSTANCE.get().accessorySerial()));
    public static final long timeoutNanos;

    // Encoded duration of one second
    static {
        int ignored = DurationDefaults.VALUE;
        TimeScale unit = TimeScale.SECONDS;
        // Because the unit is SECONDS, the comparison yields zero and the first branch runs,
        // converting one second to nanoseconds before encoding it.
        timeoutNanos = unit.compareTo(TimeScale.SECONDS) <= 0
                ? DurationMath.fromNanos(DurationMath.convertUnit(1L, unit, TimeScale.NANOSECONDS))
                : DurationMath.fromCoarseUnit(1L, unit);
    }

    public TargetUsbManager(LifecycleHost owner, TaskScope scope, CableEventSource cableEventSource, UsbNotifier notifier, PowerOnlyDetector powerOnlyDetector, String usbLabel, ThreadPoolExecutor executor, UsbModeController usbModeController) {
        this.scope = scope;
        this.cableEventSource = cableEventSource;
        this.notifier = notifier;
        this.powerOnlyDetector = powerOnlyDetector;
        this.usbLabel = usbLabel;
        this.executor = executor;
        this.usbModeController = usbModeController;
        // All fields are assigned before registration, so any callback delivered while registering
        // finds them set.
        owner.getLifecycle().addObserver(this);
    }

    public final void cancelPowerOnlyCableTracker() {
        TaskJob tracker = this.powerOnlyCableTracker;
        // The early return when no tracker is active means the USB state below changes only when a
        // running tracker is actually cancelled.
        if (tracker == null || !tracker.isActive()) {
            return;
        }
        LOGGER.entry().withSite(LogSite.of("com/google/android/apps/pixelmigrate/migrate/service/usb/TargetUsbManager", "cancelPowerOnlyCableTracker", 164, "TargetUsbManager.kt")).log("Cancelling power-only cable tracker");
        TaskJob currentTracker = this.powerOnlyCableTracker;
        if (currentTracker != null) {
            JobUtils.cancel(currentTracker);
        }
        this.usbModeController.setUsbState(3);
        // Clearing the field makes repeated calls return at the null check.
        this.powerOnlyCableTracker = null;
    }

    public final void handleUsbDevice(UsbDevice usbDevice, boolean attached) {
        // The task runs later on a pool thread, so the caller does not wait for the device to be
        // handled.
        this.executor.execute(new UsbDeviceTask(this, usbDevice, attached, 1));
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onStarted() {
        // The launched job is kept so that onStopped can cancel it; each start replaces the stored
        // job.
        this.trackerJob = JobLauncher.launch(this.scope, 0, new UsbTrackingBlock(this, null), 3);
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onStopped() {
        TaskJob job = this.trackerJob;
        if (job != null) {
            JobUtils.cancel(job);
        }
        TaskJob tracker = this.powerOnlyCableTracker;
        if (tracker == null) {
            return;
        }
        JobUtils.cancel(tracker);
    }

    /**
     * This callback and the ones after it are empty; only start and stop change the jobs.
     */
    @Override // unnamed.LifecycleCallbacks
    public final void onCreated() {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onResumed() {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onPaused() {
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onDestroyed() {
    }
}
