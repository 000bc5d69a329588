package unnamed;

/**
 * The completable task under the name TaskImpl.
 */
public class TaskImpl<TResult> extends CompletableTask<TResult> {

    /**
     * Adds nothing to CompletableTask; it only gives that type this name.
     */
    public TaskImpl() {
    }
}
