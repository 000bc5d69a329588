package unnamed;

/** The result of a connection's request, for {@link ConnectionEventHandler#handleResultEvent}. */
public final class ResultEvent {
    /**
     * The request's status code. It is kept next to the result, and neither is checked here.
     */
    public final int code;
    public final Object result;

    public ResultEvent(int code, Object result) {
        this.code = code;
        this.result = result;
    }
}
