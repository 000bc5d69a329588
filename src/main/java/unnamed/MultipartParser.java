package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a multipart batch response part by part, line by line from the raw stream. Part n
 * (counted in {@link #contentId} from 1) answers queued request n-1; requests to send again are
 * collected in {@link #failed}.
 */
public final class MultipartParser {
    public final InputStream input;
    public final String boundary;
    public final List<FetchRequest> requests;
    public final boolean retryAllowed;
    public final List<FetchRequest> failed = new ArrayList<>();
    public boolean hasNext = true;
    public int contentId;

    public MultipartParser(InputStream input, String boundary, List<FetchRequest> requests, boolean retryAllowed)
            throws IOException {
        this.input = input;
        this.boundary = boundary;
        this.requests = requests;
        this.retryAllowed = retryAllowed;
        // The first line is the opening boundary; an empty stream or an immediate closing boundary
        // means no parts, and the stream closes here.
        checkForFinalBoundary(readLine());
    }

    /** Ends the parts at the closing boundary ("--boundary--") and closes the stream. */
    public void checkForFinalBoundary(String line) throws IOException {
        // The field must already hold the leading "--": a boundary of "--END" closes at "--END--".
        if (line == null || line.equals(boundary + "--")) {
            hasNext = false;
            input.close();
        }
    }

    /** The next line with its line end, as ISO-8859-1 text; null at the end of the stream. */
    public String readRawLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        // Reads a byte at a time so no byte after the line end is taken from the raw stream.
        while ((b = input.read()) != -1) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        // A last line without '\n' is still returned; null only when no byte was read at all.
        if (b == -1 && line.size() == 0) {
            return null;
        }
        // ISO-8859-1 maps each byte to one character, so any bytes survive unchanged.
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    public String readLine() throws IOException {
        return trimCrlf(readRawLine());
    }

    public static String trimCrlf(String line) {
        if (line == null) {
            return null;
        }
        // "abc\r\n" and "abc\n" both give "abc"; a lone "\r" at the end is kept.
        if (line.endsWith("\r\n")) {
            return line.substring(0, line.length() - 2);
        }
        if (line.endsWith("\n")) {
            return line.substring(0, line.length() - 1);
        }
        return line;
    }

    /** Reads the part's JSON body into the class; Void reads nothing. */
    public static Object parse(Class<?> dataClass, HttpResponse response, FetchRequest request) throws IOException {
        // The part's content is not read when Void is asked for.
        if (dataClass == Void.class) {
            return null;
        }
        return DefaultJsonFactory.INSTANCE.parse(response.getContent(), dataClass);
    }
}
