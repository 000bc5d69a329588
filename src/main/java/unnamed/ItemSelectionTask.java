package unnamed;

/**
 * A delayed step of the USB port role handling. Kind 5 swaps the data role of the port to host,
 * on the handler's executor, up to the flag's number of tries; kind 6 ends the cooldown after a
 * role switch.
 */
public final class ItemSelectionTask implements Runnable {
    private final UsbIntentsHandler handler;
    private final FrpStorage port;
    private final UsbPortStatusCompat portStatus;
    private final int kind;

    public ItemSelectionTask(UsbIntentsHandler handler, FrpStorage port, UsbPortStatusCompat portStatus, int kind,
            Object unused1, Object unused2, Object unused3) {
        this.handler = handler;
        this.port = port;
        this.portStatus = portStatus;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // Cleared first so that a later swap can be scheduled even when this one gives up.
                handler.roleSwapFuture = null;
                // With a limit of 3, three swaps run and the fourth run gives up.
                if (handler.roleSwapAttempts >= FeatureFlags.usbDataRoleSwapsRetries.get()) {
                    UsbIntentsHandler.logger.warning("Giving up swapping the USB data role after %d tries",
                            handler.roleSwapAttempts);
                    return;
                }
                handler.roleSwapAttempts++;
                // The swap itself runs on the handler's executor, not on this task's thread.
                handler.executor.execute(() -> handler.switchDataRole(port, portStatus));
                return;
            case 6:
                UsbIntentsHandler.logger.debug("USB role switch cooldown over");
                handler.inCooldown = false;
                handler.cooldownFuture = null;
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
