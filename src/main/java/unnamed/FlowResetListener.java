package unnamed;

/**
 * The host of the cable flow's screens that leave or restart the flow, among them the device
 * management removal screen.
 */
public interface FlowResetListener extends ManagementRemovalHost {
    /** Start over from the connected device. */
    void onResetRequested();

    /** Stop the transfer service. */
    void stopD2dService();

    /** Leave the flow to add an account first. */
    void onAddAccountRequested();

    /** Leave the flow. */
    void onPrimaryAction();

    /** Go on with the transfer. */
    void onRestoreConfirmed();

    /** Go back to waiting for the account step. */
    void onCancel2();

    /** Checking the removal again means indexing the source again. */
    @Override
    default void advance() {
        onResetRequested();
    }

    @Override
    default void onRemovalDone() {
        // Finishing the removal goes on with the transfer.
        onRestoreConfirmed();
    }

    @Override
    default void onBackAtStart() {
        // Being back at the start returns to waiting for the account step.
        onCancel2();
    }
}
