package unnamed;

/**
 * Listen for successful result callbacks from a {@link Task}.
 *
 * @param <TResult> Return type for the delivered task
 */
public interface ValueListener<TResult> {
    void onValue(TResult result);
}
