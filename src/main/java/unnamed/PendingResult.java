package unnamed;

/**
 * The completable task under the name PendingResult.
 */
public class PendingResult<TResult> extends TaskImpl<TResult> {

    public PendingResult() {
    }
}
