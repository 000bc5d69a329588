package unnamed;

/**
 * The future helpers of {@link FutureUtils} under the name Transforms (transformAsync: a future of the future an asynchronous function gives for the value).
 */
public final class Transforms extends FutureUtils {

    /**
     * Holds only inherited static helpers and is never instantiated.
     */
    private Transforms() {
    }
}
