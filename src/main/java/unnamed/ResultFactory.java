package unnamed;

/** Makes the failed outcome of a call that threw: see {@link FailureResult}. */
public class ResultFactory {
    ResultFactory() {}

    /**
     * Returns the failed outcome as a plain Object, so it can stand where a value would.
     */
    public static Object createFailure(Throwable exception) {
        return new Failure(exception);
    }
}
