package unnamed;

/**
 * Listen for the exception of a failed {@link Task}.
 */
public interface FailureListener {
    void onFailure(Exception e);
}
