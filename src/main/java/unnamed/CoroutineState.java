package unnamed;

/**
 * The marker a suspending function returns while it has not finished.
 */
public final class CoroutineState {
    /**
     * Compare by identity; a function that returns this has not finished yet.
     */
    public static final Object COROUTINE_SUSPENDED =
            kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineState() {
    }
}
