/*
 * Keeps per-package summary statuses in the device settings store, and asks the restore side over
 * RPC whether a package can be restored. Status writes are skipped for packages the store does not
 * already contain. The availability query blocks the calling thread until its answer arrives.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class AppDataTransferSummaryHelper {

    private static final TaggedLogger logger = new TagLogger("AppDataTransferSummaryHelper");

    // Stores the summary status for the package, but only if the package is already tracked.
    public static void setSummaryStatus(Context context, String packageName, int status) {
        // Untracked packages are ignored rather than added, so this method never creates a new
        // entry.
        if (!DeviceSettingsStore.get(context).contains(packageName)) {
            return;
        }
        DeviceSettingsStore.get(context).putInt(packageName, status);
    }

    // Stores status 3 on success and 4 on failure.
    public static void updateSummaryFlag(Context context, String packageName, boolean success) {
        setSummaryStatus(context, packageName, true != success ? 4 : 3);
    }

    /**
     * Returns false instead of throwing when the RPC fails or the thread is interrupted, so
     * callers cannot tell "unavailable" from "could not ask".
     */
    public static boolean isPackageRestoreAvailable(
            String packageName, MigrationConfig context) {
        try {
            D2dRpcClient client =
                    context.rpcClient;
            BackgroundExecutor executor = client.handlerFactory;
            ResultCallbackHandler resultHandler =
                    BackgroundExecutor.createResultHandler();
            // The same handler is both the dispatch target and part of the request, and
            // awaitResult blocks until that handler is completed.
            client.dispatcher.dispatch(
                    resultHandler,
                    new StringRequest(packageName, resultHandler, 0));
            return resultHandler.awaitResult();
        } catch (RemoteException e) {
            logger.errorWithThrowable(
                    String.format(
                            "Unable to get availability of package %s restore due to RemoteException",
                            packageName),
                    e);
            return false;
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            logger.errorWithThrowable("Unexpected InterruptedException", e);
            return false;
        }
    }
}
