package unnamed;

/**
 * The future helpers of {@link FutureUtils} under the name FutureOps (transform: a future of a function of the value).
 */
public final class FutureOps extends FutureUtils {

    /**
     * Never instantiated; only the inherited static helpers are used.
     */
    private FutureOps() {
    }
}
