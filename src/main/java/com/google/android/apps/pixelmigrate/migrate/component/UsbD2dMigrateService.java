/*
 * Runs as a service that watches for a USB source device and hands each new device to a background
 * executor to start the device-to-device transfer. onCreate registers a state observer, starts a
 * UsbDevicesPoller and registers several broadcast receivers, some of them conditional. onDestroy
 * sends a finished broadcast, then stops polling, unregisters the receivers, releases the cable
 * tracker and removes the observer. The flow controller comes from a factory in
 * createFlowController and is also passed to UsbIntentsHandler.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.Observer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

import unnamed.BackupStorage;
import unnamed.D2dMigrationController;
import unnamed.DataRoleChangedReceiver;
import unnamed.DeviceConnectedRunnable;
import unnamed.DispatchFunction;
import unnamed.E2eTestConfig;
import unnamed.E2eTestReceiver;
import unnamed.FeatureFlags;
import unnamed.MigrateDeviceAttachedReceiver;
import unnamed.MigrationConfig;
import unnamed.MigrationSession;
import unnamed.PowerOnlyCableConnectedTracker;
import unnamed.SmartDeviceSession;
import unnamed.SupplierFactory;
import unnamed.ThreadPools;
import unnamed.UsbAttachedReceiver;
import unnamed.UsbConnectionStateObservableImpl;
import unnamed.UsbDeviceListener;
import unnamed.UsbDevicesPoller;
import unnamed.UsbIntentsHandler;
import unnamed.UsbMigrateServiceBase;
import unnamed.UsbPortChangedReceiver;
import unnamed.UsbStateObserver;
import unnamed.Suppliers;
import unnamed.dnl;
import unnamed.drx;
import unnamed.drz;
import unnamed.StackSize;
import unnamed.dx;

/**
 * Service that maintains connection to USB source device, and initiates device-to-device transfer.
 */
public class UsbD2dMigrateService extends UsbMigrateServiceBase implements UsbDeviceListener {

    private static final drz logger = drz.i("com/google/android/apps/pixelmigrate/migrate/component/UsbD2dMigrateService");

    /**
     * Cable tracker released by releaseSession on every device change and on destroy.
     */
    public PowerOnlyCableConnectedTracker migrationSession;

    /**
     * Set by createFlowController. onCreate casts it to SmartDeviceSession, so the factory result
     * must be of that type.
     */
    public D2dMigrationController migrationHandler;


    private final Observer stateObserver = new UsbStateObserver(this);
    private Function<MigrationConfig, D2dMigrationController> handlerFactory
            = new DispatchFunction(
            this, 4);

    public UsbConnectionStateObservableImpl stateObservable;

    dnl<dx> lazyDependency
            = Suppliers.memoize(SupplierFactory.SUPPLIER_0);
    public UsbDevicesPoller usbConnectionManager;
    private BroadcastReceiver attachedReceiver, dataRoleReceiver,
            deviceAttachedReceiver,
            portChangedReceiver, e2eTestReceiver;
    public BackupStorage stateHolder;

    /**
     * Set to true when a device is handed to the executor; nothing in this class sets it back.
     */
    public boolean busy = false;


    @Override
    protected D2dMigrationController createFlowController(MigrationConfig data) {
        migrationHandler = handlerFactory.apply(data);
        return migrationHandler;
    }

    /**
     * With no tracker this only clears the field. Otherwise it marks the tracker connected and
     * posts state 3 to its cable receiver before dropping it.
     */
    public void releaseSession() {
        PowerOnlyCableConnectedTracker session = migrationSession;
        if (session != null) {
            session.connected.set(true);
            session.cableReceiver
                    .postState(
                            3);
        }
        migrationSession = null;
    }

    @Override
    public void onUsbDeviceChanged(UsbDevice usbDevice) {
        releaseSession();
        // Phases 6 to 10 ignore the new device, and phase 11 is logged as unexpected and also
        // ignored. Any other phase goes on to handle the device. MigrationSession.getInstance()
        // must be non-null here.
        switch (MigrationSession.getInstance()
                .getTransferPhase()) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return;
            case 11:
                // unwanted state.
                ((drx) logger.c())
                        .j(
                                StackSize.MEDIUM)
                        .i("com/google/android/apps/pixelmigrate/migrate/component/UsbD2dMigrateService",
                                "shouldHandleConnectedDevice", 194,
                                "UsbD2dMigrateService.java")
                        .r("Unexpected GETTING_ITEM_META state in usb d2d migration");
                return;
        }
        busy = true;
        // Device handling runs on the executor instead of the calling thread.
        executor.execute(new DeviceConnectedRunnable(this, usbDevice));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // listen for usb state progress.
        stateObservable.addObserver(stateObserver);


        // listen to usb events
        ScheduledExecutorService pollingExecutor = ThreadPools.newScheduledPool(
                1, 10);

        // One handler is shared by the poller and both flag-gated receivers, and it receives the
        // flow controller that super.onCreate is expected to have set.
        UsbIntentsHandler intentsHandler = new UsbIntentsHandler(this,
                (SmartDeviceSession) migrationHandler, pollingExecutor, executor);

        UsbManager manager =
                (UsbManager) getSystemService(Context.USB_SERVICE);
        ScheduledExecutorService eventsExecutor = ThreadPools.newScheduledPool(
                1, 9);
        usbConnectionManager =
                new UsbDevicesPoller(
                        manager, this,
                        intentsHandler,
                        eventsExecutor);
        // start polling for usb devices.
        usbConnectionManager.startPolling();

        // onDestroy reads this flag again to decide whether to unregister these two receivers, so
        // both reads must agree.
        if (FeatureFlags.shouldHandleUsbIntents.get()) {
            deviceAttachedReceiver = new UsbAttachedReceiver(this, intentsHandler);
            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.setPriority(100);
            registerReceiver(deviceAttachedReceiver, filter);

            portChangedReceiver = new UsbPortChangedReceiver(this, intentsHandler);
            registerReceiver(portChangedReceiver,
                    new IntentFilter("android.hardware.usb.action.USB_PORT_CHANGED"));
        }

        // (internal) usb device attach and data role broadcasts
        attachedReceiver = new MigrateDeviceAttachedReceiver(this);
        // Registered with RECEIVER_NOT_EXPORTED, so this receiver only gets broadcasts sent from
        // inside the app.
        registerReceiver(attachedReceiver, new IntentFilter(
                "com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DEVICE_ATTACHED"),
                Context.RECEIVER_NOT_EXPORTED);
        dataRoleReceiver = new DataRoleChangedReceiver(this);
        registerReceiver(dataRoleReceiver, new IntentFilter(
                "com.google.android.apps.pixelmigrate.ACTION_MIGRATE_USB_DATA_ROLE_CHANGED"),
                Context.RECEIVER_NOT_EXPORTED);

        // The test receiver is registered only when E2E testing is on. onDestroy unregisters it by
        // checking the field, not the flag.
        if (E2eTestConfig.isEnabled()) {
            e2eTestReceiver = new E2eTestReceiver(this);
            registerReceiver(e2eTestReceiver, new IntentFilter(
                    "com.google.android.apps.pixelmigrate.ACTION_LAUNCH_TARGET_E2E_TEST"));
            Log.i("BackupE2E", "target receiver registered");
        }

        dx snapshotSource = lazyDependency.a();

        // Only receivers holding MANAGE_USB get this broadcast; onDestroy sends the matching
        // finished broadcast.
        sendBroadcast(
                new Intent("com.google.android.apps.pixelmigrate.USB_LISTENING_STARTED"),
                "android.permission.MANAGE_USB");
    }

    @Override
    public void onDestroy() {
        dx backupHost = lazyDependency.a();

        sendBroadcast(
                new Intent("com.google.android.apps.pixelmigrate.USB_LISTENING_FINISHED"),
                "android.permission.MANAGE_USB");

        // unregister usb events listener
        usbConnectionManager.stopPolling();
        usbConnectionManager = null;

        // unregister (internal) broadcast listeners.
        unregisterReceiver(attachedReceiver);
        unregisterReceiver(dataRoleReceiver);
        attachedReceiver = null;
        dataRoleReceiver = null;

        if (FeatureFlags.shouldHandleUsbIntents.get()) {
            unregisterReceiver(deviceAttachedReceiver);
            unregisterReceiver(portChangedReceiver);
            deviceAttachedReceiver = null;
            portChangedReceiver = null;
        }

        if (e2eTestReceiver != null) {
            unregisterReceiver(e2eTestReceiver);
            e2eTestReceiver = null;
        }
        // release the cable state tracker
        releaseSession();

        // stop listening for usb state progress.
        stateObservable.deleteObserver(stateObserver);

        super.onDestroy();
    }
}
