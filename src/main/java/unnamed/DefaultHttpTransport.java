/*
 * Performs one HTTP exchange per execute call. It opens a connection for the request URL and
 * copies the method, timeouts and headers onto it, then streams any body. It reads the status and
 * response headers into an HttpResponse, which keeps the connection handle so it can be closed
 * later. If an IOException or RuntimeException is thrown before the response is built, the handle
 * is closed and the exception is rethrown.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** Sends requests over {@link HttpURLConnection}. */
public final class DefaultHttpTransport extends RequestTransport {
    @Override
    public HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url.build()).openConnection();
        HttpConnection handle = new HttpConnection(connection);
        try {
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(request.connectTimeoutMillis);
            connection.setReadTimeout(request.readTimeoutMillis);
            // Redirects are not followed, so a 3xx status reaches the caller as the response
            // itself.
            connection.setInstanceFollowRedirects(false);
            for (String name : request.headers.names()) {
                for (String value : request.headers.getAll(name)) {
                    connection.addRequestProperty(name, value);
                }
            }
            HttpContent body = request.body;
            if (body != null) {
                if (body.getType() != null) {
                    // This is set after the request headers, so the body's type replaces any
                    // Content-Type copied from request.headers.
                    connection.setRequestProperty("Content-Type", body.getType());
                }
                long length = body.getLength();
                // A known length (0 or more) is sent with a fixed Content-Length; a negative
                // length means unknown and uses chunked transfer, where 0 asks for the default
                // chunk size.
                if (length >= 0) {
                    connection.setFixedLengthStreamingMode(length);
                } else {
                    connection.setChunkedStreamingMode(0);
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int statusCode = connection.getResponseCode();
            RequestHeaders headers = new RequestHeaders();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes back under a null key; it is skipped here, and its text is
                // read through getResponseMessage instead.
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        headers.add(header.getKey(), value);
                    }
                }
            }
            // A status of 400 or above reads the error stream, which can be null; lower codes read
            // the normal input stream.
            InputStream content = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(request, statusCode, connection.getResponseMessage(), headers, content, handle);
        } catch (IOException | RuntimeException e) {
            // The handle is closed only on failure; on success the returned response owns it.
            handle.close();
            throw e;
        }
    }
}
