package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** The body of an HTTP request. */
public interface HttpContent {
    /** The length in bytes, or -1 when it is not known before writing. */
    long getLength() throws IOException;

    /** The Content-Type, or null. */
    String getType();

    /** Whether the body can be written again for a retried request. */
    boolean retrySupported();

    /**
     * Writes the body; a retried request needs the same bytes again, which retrySupported
     * promises.
     */
    void writeTo(OutputStream out) throws IOException;
}
