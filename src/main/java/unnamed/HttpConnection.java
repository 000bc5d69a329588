package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Represents a single request in progress. Call {@link #close} when done.
 */
public final class HttpConnection implements Closeable {

    public final HttpURLConnection connection;

    public HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns true if the response is in the 200s.
     */
    public final boolean isSuccessful() {
        // Integer division maps every status from 200 to 299 to 2; an IOException while reading
        // the status counts as failure.
        try {
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Disconnects the underlying connection.
     */
    @Override
    public final void close() {
        connection.disconnect();
    }
}
