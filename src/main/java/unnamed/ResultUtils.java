package unnamed;

/** Reads an outcome made through {@link ResultFactory}. */
public final class ResultUtils {
    private ResultUtils() {}

    /** What a failed outcome holds; null for a successful one. */
    public static Throwable exceptionOrNull(Object result) {
        // Any other object, including null, counts as a success.
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
