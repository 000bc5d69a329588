package unnamed;

import java.io.Closeable;

/**
 * The quiet close of {@link IoUtil} under a short name: b.
 */
public final class bzn extends IoUtil {

    private bzn() {
    }

    /**
     * Passes the call to closeQuietly unchanged.
     */
    public static void b(Closeable closeable) {
        closeQuietly(closeable);
    }
}
