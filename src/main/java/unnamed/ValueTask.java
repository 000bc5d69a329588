package unnamed;

/**
 * The completable task under the name ValueTask.
 */
public class ValueTask<TResult> extends TaskImpl<TResult> {

    /**
     * Adds no state or behaviour of its own to TaskImpl.
     */
    public ValueTask() {
    }
}
