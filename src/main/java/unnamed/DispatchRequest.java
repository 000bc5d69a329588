package unnamed;

/** A request that a {@link RequestDispatcher} sends on. */
public class DispatchRequest {
    /** Requests with the same key are sent one at a time. */
    public String cacheKey;
    public RequestQueue requestQueue;

    /** Notes a step of the request's way, for the debug log. */
    public void addMarker(String tag) {
        // Markers are written only when request debug logging is on. The cacheKey tells requests
        // apart in the log.
        if (RequestLog.DEBUG) {
            RequestLog.verbose("%s: %s", cacheKey, tag);
        }
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }
}
