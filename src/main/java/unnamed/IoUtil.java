package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closing and copying streams. Closeables and bzn give the same helpers under other names.
 */
public class IoUtil {
    private static final TaggedLogger LOG = new TaggedLogger("IoUtil");

    IoUtil() {
    }

    /** Closes closeable, if not null, and logs an IOException instead of throwing it. */
    public static void closeQuietly(Closeable closeable) {
        // A null closeable is allowed and skipped.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is caught; runtime exceptions from close() still propagate.
            LOG.warningWithCause("IOException thrown while closing Closeable.", e);
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * Copies everything from in to out through a buffer of bufferSize bytes; when closeStreams is
     * set, both streams are closed afterwards, also after a failure.
     */
    public static long copy(InputStream in, OutputStream out, boolean closeStreams, int bufferSize)
            throws IOException {
        long total = 0;
        try {
            // bufferSize must be above zero: a negative size throws, and with an empty buffer read
            // returns 0, never -1, so the loop would not end.
            byte[] buffer = new byte[bufferSize];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                total += n;
            }
            // Flushed here, so buffered data reaches out even when closeStreams is false.
            out.flush();
        } finally {
            if (closeStreams) {
                // Closing failures are only logged, so they cannot hide a copy failure.
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        // Reached only after a full copy; a failure throws instead of returning a partial count.
        return total;
    }
}
