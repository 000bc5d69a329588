/*
 * Logs each finished task under the BlockstoreCallbacks tag: verbose on success, otherwise a
 * warning with the task's exception; the shared INSTANCE holds no state.
 */
package unnamed;

/** Logs how a fire-and-forget block store call ended. */
public final class Callbacks implements ResultListener<Object> {
    public static final Callbacks INSTANCE = new Callbacks();
    private static final TagLogger logger = new TagLogger("BlockstoreCallbacks");

    private Callbacks() {}

    @Override
    public void onResult(Task<Object> task) {
        if (task.isSuccessful()) {
            logger.verbose("Blockstore call succeeded.");
        } else {
            logger.warning("Blockstore call failed: %s", task.getException());
        }
    }
}
