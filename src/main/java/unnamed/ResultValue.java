package unnamed;

/** The outcome of asynchronous work: its value, or the error it failed with. */
public final class ResultValue {
    public final Object value;
    public final Throwable error;

    /**
     * Neither argument is checked. The caller decides which of the two is set.
     */
    public ResultValue(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
