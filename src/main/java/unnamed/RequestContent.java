/*
 * Writes an HttpRequest as an embedded HTTP/1.1 message, made of a request line, headers, a blank
 * line and the body, for use as one part of a multipart batch.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A whole HTTP request written as a body ("application/http"), as a part of a batch. */
public final class RequestContent implements HttpContent {
    private final HttpRequest request;

    public RequestContent(HttpRequest request) {
        this.request = request;
    }

    @Override
    public long getLength() {
        // The value -1 means the length is unknown, because the message is only built inside
        // writeTo.
        return -1;
    }

    @Override
    public String getType() {
        return "application/http";
    }

    @Override
    public boolean retrySupported() {
        // A request with no body can always be written again, and otherwise the body decides.
        return request.body == null || request.body.retrySupported();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The request line has the form METHOD, space, full URL, then " HTTP/1.1" ending in CRLF,
        // for example "GET" plus the URL.
        StringBuilder head = new StringBuilder(request.method).append(' ').append(request.url.build())
                .append(" HTTP/1.1\r\n");
        for (String name : request.headers.names()) {
            // A header with several values is written as one line per value, repeating the name.
            for (String value : request.headers.getAll(name)) {
                head.append(name).append(": ").append(value).append("\r\n");
            }
        }
        byte[] body = null;
        if (request.body != null) {
            // The body is buffered whole so its byte count is known for the Content-Length header,
            // which must come before it.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            request.body.writeTo(bytes);
            body = bytes.toByteArray();
            if (request.body.getType() != null) {
                head.append("Content-Type: ").append(request.body.getType()).append("\r\n");
            }
            head.append("Content-Length: ").append(body.length).append("\r\n");
        }
        // The empty CRLF line ends the headers and is needed even when there is no body.
        head.append("\r\n");
        // ISO-8859-1 turns each header character into exactly one byte.
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) {
            out.write(body);
        }
    }
}
