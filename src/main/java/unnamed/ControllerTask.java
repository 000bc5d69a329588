package unnamed;

/**
 * A controller action to run on the controller's executor, chosen by code. Commands from the bound
 * service run the controller's actions (DispatchRunnable codes 0 to 11), the controller's own final
 * hold steps use TaskRunnable2's codes 10 and 11, and the iOS manager's steps DispatchRunnable's
 * codes 13 to 15.
 */
public final class ControllerTask implements Runnable {
    private final Runnable action;

    /** A command from the bound service. */
    public ControllerTask(MigrationController controller, int code) {
        // Throws ClassCastException unless the controller is a D2dMigrationController.
        this.action = new DispatchRunnable((D2dMigrationController) controller, code);
    }

    /** The final hold: 10 ends it, 11 gives up waiting for it. */
    public ControllerTask(D2dMigrationController controller, int code) {
        // A value typed as D2dMigrationController picks this constructor; one typed as
        // MigrationController picks the one above.
        this.action = new TaskRunnable2(controller, code);
    }

    /** An iOS step: 13 index, 14 observe notifications, 15 pair and validate. */
    public ControllerTask(IosMigrationManager manager, int code) {
        this.action = new DispatchRunnable(manager, code);
    }

    @Override
    public final void run() {
        action.run();
    }
}
