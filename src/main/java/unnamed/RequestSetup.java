package unnamed;

/** A {@link RequestInitializer} written against the request's interceptor and headers. */
public interface RequestSetup extends RequestInitializer {
    void attach(OutgoingRequest request);

    @Override
    default void initialize(HttpRequest request) {
        // Compiles only because an HttpRequest is an OutgoingRequest.
        attach(request);
    }
}
