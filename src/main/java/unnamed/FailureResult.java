package unnamed;

/**
 * The failed outcome of a call run for its result: holds what was thrown. A successful outcome is
 * the plain value itself. {@link Failure} is this same outcome under another name.
 */
public class FailureResult {
    public final Throwable exception;

    FailureResult(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        // Uses the exception's own toString, e.g. Failure(java.io.IOException: closed).
        return "Failure(" + exception + ")";
    }
}
