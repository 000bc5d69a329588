package unnamed;

/** The completable task ({@link ValueTask}) under the listener names the contacts restore uses. */
public class PendingTask<TResult> extends ValueTask<TResult> {

    public PendingTask() {
    }

    /**
     * Returns this so that calls can be chained. Registration goes through ValueTask's
     * addOnSuccessListener.
     */
    public final PendingTask<TResult> addSuccessListener(ValueListener<? super TResult> listener) {
        addOnSuccessListener(listener);
        return this;
    }

    /**
     * Chains the same way as addSuccessListener.
     */
    public final PendingTask<TResult> addFailureListener(FailureListener listener) {
        addOnFailureListener(listener);
        return this;
    }
}
