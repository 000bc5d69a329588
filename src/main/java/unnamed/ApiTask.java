package unnamed;

/** The task a services API call hands back. */
public class ApiTask<TResult> extends TaskImpl<TResult> {
    /** Same as addOnCompleteListener(listener). */
    public void addListener(ResultListener<TResult> listener) {
        // Forwards to addResultListener unchanged.
        addResultListener(listener);
    }
}
