package unnamed;

/**
 * The future helpers of {@link FutureUtils} under the name FutureTimeouts (withTimeout: fails a future that takes too long).
 */
public final class FutureTimeouts extends FutureUtils {

    /**
     * Never instantiated; only the inherited static helpers are used.
     */
    private FutureTimeouts() {
    }
}
