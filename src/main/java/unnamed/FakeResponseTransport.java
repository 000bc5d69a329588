package unnamed;

import java.io.InputStream;
import java.util.List;

/**
 * Answers every request with one response given up front: a status, a body and headers. A part
 * of a multipart response is replayed through it, so it is read like any other response.
 */
public final class FakeResponseTransport extends RequestTransport {
    private final int statusCode;
    private final InputStream body;
    private final List<String> headerNames;
    private final List<String> headerValues;

    public FakeResponseTransport(int statusCode, InputStream body, List<String> headerNames, List<String> headerValues) {
        this.statusCode = statusCode;
        this.body = body;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
    }

    public GservicesLoader createRequestFactory() {
        return new GservicesLoader(this, (RequestInitializer) null);
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        RequestHeaders headers = new RequestHeaders();
        // Names and values are paired by index, so values must be at least as long as names.
        for (int i = 0; i < headerNames.size(); i++) {
            headers.add(headerNames.get(i), headerValues.get(i));
        }
        // Every response shares the one body stream; once it is read, later responses find it
        // consumed.
        return new HttpResponse(request, statusCode, null, headers, body, null);
    }
}
