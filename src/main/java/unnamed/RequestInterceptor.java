package unnamed;

import java.io.IOException;

/** Adjusts a request (its headers, say) just before it is sent. */
public interface RequestInterceptor {
    /**
     * Works on the request in place; nothing is returned.
     */
    void apply(OutgoingRequest request) throws IOException;
}
