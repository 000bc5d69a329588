package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handles usb device permissions and data role switching.
 */
public final class UsbIntentsHandler {
    public static final TaggedLogger logger = new TagLogger("UsbIntentsHandler");
    public final ThreadPoolExecutor executor;
    public final UsbManagerCompat permissionHelper;
    public final SmartDeviceSession powerRoleManager;
    public final ScheduledExecutorService scheduler;
    private final Context context;
    public ScheduledFuture<?> cooldownFuture;
    public boolean inCooldown;
    public long lastEventTime = -1;
    public int roleSwapAttempts;
    public ScheduledFuture<?> roleSwapFuture;
    public int retryCount;

    public UsbIntentsHandler(Context context, SmartDeviceSession usbPowerRoleManager,
     ScheduledExecutorService scheduledExecutorService, ThreadPoolExecutor executor) {
        this.context = context;
        permissionHelper = new UsbManagerCompat(context);
        usbPowerRoleManager.getClass();
        this.powerRoleManager = usbPowerRoleManager;
        scheduledExecutorService.getClass();
        this.scheduler = scheduledExecutorService;
        executor.getClass();
        this.executor = executor;
    }


    public final void handleDeviceAttached(UsbDevice usbDevice) {
        UsbManagerCompat usbManagerCompat = permissionHelper;
        String usbPermissionAction = AppPackages.selfPackageName();
        // Permission is granted for the device, then the actual permission is read back and stored
        // in the power state.
        usbManagerCompat.usbManager.grantPermission(usbDevice, usbPermissionAction);
        boolean hasPermission =
         ((UsbManager) context.getSystemService(UsbManager.class)).hasPermission(usbDevice);
        logger.info("USB permission for the device: %b", hasPermission);
    }

    public final void switchDataRole(final FrpStorage frpDatastore,
     final UsbPortStatusCompat usbPortStatusCompat) {
        // Must run on the handler's executor, since the cooldown flag is not otherwise guarded.
        ThreadChecks.checkOnExecutor(executor);
        TaggedLogger tagLogger = logger;
        tagLogger.verbose("Attempting to switch data role only.");
        if (inCooldown) {
            TaggedLogger taggedLogger = logger;
            taggedLogger.debug(
                    "Not switching to host because still in cooldown period");
            return;
        }
        // The cooldown is set before any role change, so repeated calls within the flag-configured
        // period do nothing; the scheduled task ends it.
        inCooldown = true;
        cooldownFuture =
         scheduler.schedule(
                 new ItemSelectionTask(this, frpDatastore, usbPortStatusCompat, 6,
                        null, null, null),
                        FeatureFlags.usbOnlyDataPortRoleSwitchCooldownPeriodMillis.get()
                         .longValue(),
                        TimeUnit.MILLISECONDS);
        int powerRole = usbPortStatusCompat.getCurrentPowerRole();
        if (usbPortStatusCompat.isRoleCombinationSupported(powerRole)) {
            TaggedLogger logger = UsbIntentsHandler.logger;
            logger.debug("Device supports pd role swap, only "
            + "swapping data role");
            UsbManagerCompat usbManagerCompat =
                    permissionHelper;
            usbManagerCompat.setPortRoles(frpDatastore, powerRole);
            return;
        }
        TaggedLogger logger = UsbIntentsHandler.logger;
        logger.debug("Device does not support pd role swap, "
        + "swapping data role and power role");
        UsbManagerCompat usbManagerCompat = permissionHelper;
        // When the combination is unsupported, role value 1 is passed instead of the current power
        // role.
        usbManagerCompat.setPortRoles(frpDatastore, 1);
    }
}
