package unnamed;

/** The parts of a request its interceptors and initializers see: its headers and interceptor. */
public abstract class OutgoingRequest {
    /**
     * Every request starts with its own empty headers.
     */
    public RequestHeaders headers = new RequestHeaders();
    public RequestInterceptor interceptor;
}
