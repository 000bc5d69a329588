/*
 * Builds the User-Agent once per factory from the package name and the platform release. It then
 * sets that header on every connection it opens.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens HTTP connections that identify the app to the server. */
public final class ConnectionFactory {
    private final String userAgent;

    public ConnectionFactory(Context context) {
        this.userAgent = context.getPackageName() + " (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        // The cast throws ClassCastException for any URL whose protocol does not yield an HTTP
        // connection, such as a file URL.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        return connection;
    }
}
