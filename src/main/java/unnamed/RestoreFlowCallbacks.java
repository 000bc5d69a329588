package unnamed;

/**
 * Activity callbacks the restore confirmation dialog casts its host to.
 */
public interface RestoreFlowCallbacks extends NavigationHandler, ContinueListener
{
    /** The user confirmed stopping the restore. */
    void onConfirmed();
}
