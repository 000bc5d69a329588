// Stand-in for Cronet's org.chromium.net.CronetEngine: the HTTP engine; this one hands each
// connection on to the platform's HttpURLConnection.
package org.chromium.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class CronetEngine {
    public URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
