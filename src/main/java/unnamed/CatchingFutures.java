package unnamed;

/**
 * The future helpers of {@link FutureUtils} under the name CatchingFutures (catching: recovers from a failure of one type with a fallback).
 */
public final class CatchingFutures extends FutureUtils {

    /**
     * No instances; the helpers are static.
     */
    private CatchingFutures() {
    }
}
