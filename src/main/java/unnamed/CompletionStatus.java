package unnamed;

/** The status of a {@link CompletionMessage}: data follows, or the stream is complete. */
public enum CompletionStatus {
    PAYLOAD(1),
    COMPLETE(2);

    /**
     * number and value always hold the same code, 1 or 2.
     */
    public final int number;
    public final int value;

    CompletionStatus(int number) {
        this.number = number;
        this.value = number;
    }
}
