package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests queued to go out together as one multipart request to {@link #url}. Each queued entry
 * is a {@link FetchRequest}: the request, the class to read a success into, the class to read an
 * error into, and a callback.
 */
public final class BatchRequest {
    public final GservicesLoader service;
    public RequestUrl url = new RequestUrl("https://www.googleapis.com/batch");
    public List<FetchRequest> requests = new ArrayList<>();

    public BatchRequest(RequestTransport transport) {
        this.service = new GservicesLoader(transport, (RequestInitializer) null);
    }

    /** The number of queued requests. */
    public int flush() {
        // Only counts: nothing is sent and the queue is left as it is.
        return requests.size();
    }
}
