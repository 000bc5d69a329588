/*
 * Single skip callback shared by TransferActions and RestoreFlowCallbacks.
 */
package unnamed;

public interface NavigationHandler
{
    void onSkip();
}
