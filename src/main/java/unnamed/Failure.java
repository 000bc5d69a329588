package unnamed;

/** The failed outcome under another name: every failure made is one, see {@link FailureResult}. */
public final class Failure extends FailureResult {
    /**
     * Package-private: failures are made only inside this package.
     */
    Failure(Throwable exception) {
        super(exception);
    }
}
