/*
 * Builds a multipart/related body with a fixed boundary. Each part's headers and content are taken
 * from a pair's first and second slots, and writeTo streams the parts in list order.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart body. Each part is a {@link CalendarBucket} whose first slot holds its
 * {@link RequestHeaders} (or null) and whose second slot holds its {@link HttpContent}.
 */
public final class MultipartContent implements HttpContent {
    public final MediaType mediaType = new MediaType("multipart/related; boundary=__END_OF_PART__");
    public final List<CalendarBucket> parts = new ArrayList<>();

    @Override
    public long getLength() {
        // A length of -1 means unknown, since the body's size is only known once all parts have
        // been written.
        return -1;
    }

    @Override
    public String getType() {
        return mediaType.build();
    }

    /**
     * A part with null content does not block retries, and an empty part list returns true. A
     * single non-retryable content makes the whole body non-retryable.
     */
    @Override
    public boolean retrySupported() {
        for (CalendarBucket part : parts) {
            if (part.second != null && !((HttpContent) part.second).retrySupported()) {
                return false;
            }
        }
        return true;
    }

    /**
     * For boundary B and one part with no headers and type T, the output is "--B", "Content-Type:
     * T", an empty line, the body, a CRLF, and then "--B--", with each line ending in CRLF.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        String boundary = mediaType.getParameter("boundary");
        for (CalendarBucket part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
            RequestHeaders headers = (RequestHeaders) part.first;
            if (headers != null) {
                for (String name : headers.names()) {
                    for (String value : headers.getAll(name)) {
                        head.append(name).append(": ").append(value).append("\r\n");
                    }
                }
            }
            HttpContent content = (HttpContent) part.second;
            // The Content-Type line is written after any explicit headers and only when the
            // content reports a type.
            if (content != null && content.getType() != null) {
                head.append("Content-Type: ").append(content.getType()).append("\r\n");
            }
            head.append("\r\n");
            // ISO-8859-1 turns each header character into exactly one byte.
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (content != null) {
                content.writeTo(out);
            }
            out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        // The closing delimiter is written even when there are no parts.
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
