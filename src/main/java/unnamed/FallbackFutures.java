package unnamed;

/**
 * The future helpers of {@link FutureUtils} under the name FallbackFutures (catching: recovers from a failure of one type with a fallback).
 */
public final class FallbackFutures extends FutureUtils {

    /**
     * Private: only FutureUtils' static helpers are used, through this name.
     */
    private FallbackFutures() {
    }
}
