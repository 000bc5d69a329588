package unnamed;

import java.io.IOException;

/**
 * A result already known: the value, or the failure of getting it, which getResult() throws again.
 */
public class PendingResult<TResult> {
    private TResult result;
    private Exception exception;

    public PendingResult() {
    }

    /**
     * The setters are package-private, so only PendingResults fills a result.
     */
    final void setResult(TResult result) {
        this.result = result;
    }

    final void setException(Exception exception) {
        this.exception = exception;
    }

    /** The value, or the failure: an auth or I/O failure as itself, any other wrapped unchecked. */
    public TResult getResult() throws AuthException, IOException {
        // Auth and I/O failures are rethrown as they are, so callers can catch them by type.
        if (exception instanceof AuthException) {
            throw (AuthException) exception;
        }
        if (exception instanceof IOException) {
            throw (IOException) exception;
        }
        if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
        }
        // Any other checked exception is wrapped, because getResult declares only auth and I/O
        // failures.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        // This is null when no setter ran. A failure takes precedence over a result when both were
        // set.
        return result;
    }
}
