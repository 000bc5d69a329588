package unnamed;

import java.io.IOException;

/**
 * Interceptor of a batch request: runs the request's original interceptor, then the interceptors
 * of every queued request, so each part carries its own headers (its auth header, say).
 */
public final class BatchContent implements HttpExecuteInterceptor {
    private final BatchRequest batch;
    private final HttpExecuteInterceptor original;

    public BatchContent(BatchRequest batch, HttpExecuteInterceptor original) {
        this.batch = batch;
        this.original = original;
    }

    @Override
    public void apply(OutgoingRequest request) throws IOException {
        // The batch request's own interceptor runs first.
        if (original != null) {
            original.apply(request);
        }
        for (FetchRequest queued : batch.requests) {
            HttpRequest part = (HttpRequest) queued.request;
            if (part.interceptor != null) {
                // Each part's interceptor is applied to the part, not to the batch request; every
                // queued request must be an HttpRequest or the cast throws.
                part.interceptor.apply(part);
            }
        }
    }
}
