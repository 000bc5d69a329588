/*
 * Holds what a sent HttpRequest got back: status, headers, the media type parsed from
 * Content-Type, and the body stream. Success means a 2xx status. disconnect closes the body and
 * then any connection handed in.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** The status, headers and body stream of a sent {@link HttpRequest}. */
public final class HttpResponse {
    public final HttpRequest request;
    public final int statusCode;
    public final String statusMessage;
    public final RequestHeaders headers;
    /** The Content-Type, or null when the response has none. */
    public final MediaType mediaType;
    private final InputStream content;
    private final Closeable connection;

    public HttpResponse(HttpRequest request, int statusCode, String statusMessage, RequestHeaders headers,
            InputStream content, Closeable connection) {
        this.request = request;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.headers = headers;
        String contentType = headers.getContentType();
        this.mediaType = contentType == null ? null : new MediaType(contentType);
        // A missing body becomes an empty stream, so getContent and disconnect never meet null.
        this.content = content == null ? new ByteArrayInputStream(new byte[0]) : content;
        this.connection = connection;
    }

    public InputStream getContent() {
        return content;
    }

    public RequestHeaders getHeaders() {
        return headers;
    }

    public boolean isSuccessStatusCode() {
        // Integer division keeps the hundreds digit: 204 gives 2 and counts as success, while 199
        // gives 1 and 302 gives 3.
        return statusCode / 100 == 2;
    }

    /** Closes the body and releases the connection. */
    public void disconnect() throws IOException {
        content.close();
        if (connection != null) {
            connection.close();
        }
    }
}
