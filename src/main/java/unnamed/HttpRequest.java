package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.URL;

/**
 * One HTTP request: method, URL, headers and body, sent through its transport by
 * {@link #execute}. Before each send the request's interceptor runs, then {@link #content}.
 */
public final class HttpRequest extends OutgoingRequest {
    public final RequestTransport transport;
    public String method = "GET";
    public RequestUrl url;
    public HttpContent body;
    public HttpExecuteInterceptor content;
    public UnsuccessfulResponseHandler unsuccessfulResponseHandler;
    public boolean loggingEnabled = true;
    public boolean throwExceptionOnExecuteError = true;
    public boolean followRedirects = true;
    /**
     * Counts retries after the first send, so 10 allows up to 11 sends.
     */
    public int numberOfRetries = 10;
    /**
     * Both timeouts are in milliseconds: 20 seconds each.
     */
    public int connectTimeoutMillis = 20000;
    public int readTimeoutMillis = 20000;

    public HttpRequest(RequestTransport transport) {
        this.transport = transport;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Sends the request. A response outside the 200s is sent again while retries are left and the
     * unsuccessful-response handler dealt with it or it is a redirect; otherwise it throws, unless
     * {@link #throwExceptionOnExecuteError} is off.
     */
    public HttpResponse execute() throws IOException {
        // retriesLeft drops by one on each pass; at 0 a failed response is no longer sent again.
        for (int retriesLeft = numberOfRetries; ; retriesLeft--) {
            // The inherited interceptor runs before content on every pass, so both see a URL or
            // method changed by a redirect.
            if (interceptor != null) {
                interceptor.apply(this);
            }
            if (content != null) {
                content.apply(this);
            }
            if (loggingEnabled && Log.isLoggable("HttpRequest", Log.DEBUG)) {
                Log.d("HttpRequest", method + " " + url);
            }
            HttpResponse response = transport.execute(this);
            if (response.isSuccessStatusCode()) {
                return response;
            }
            // A body that cannot be written again blocks every retry, redirects included. The
            // handler is asked first, and a redirect is followed only when it declines.
            boolean retry = retriesLeft > 0 && (body == null || body.retrySupported())
                    && ((unsuccessfulResponseHandler != null && unsuccessfulResponseHandler.handleResponse(response))
                            || handleRedirect(response.statusCode, response.getHeaders()));
            if (!retry) {
                if (throwExceptionOnExecuteError) {
                    // The connection is released before throwing, since the response never reaches
                    // the caller.
                    response.disconnect();
                    throw new IOException(response.statusCode + " " + response.statusMessage + " for " + method + " " + url);
                }
                // With throwing off, the caller gets the failed response and must disconnect it.
                return response;
            }
            // This response is dropped, so it is released before the next send.
            response.disconnect();
        }
    }

    /** Follows a redirect response to its Location; a 303 turns the request into a GET without body. */
    public boolean handleRedirect(int statusCode, RequestHeaders responseHeaders) throws IOException {
        String location = responseHeaders.getLocation();
        boolean redirect = statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307
                || statusCode == 308;
        if (!followRedirects || !redirect || location == null) {
            return false;
        }
        url = new RequestUrl(new URL(new URL(url.build()), location).toString());
        // A 303 turns the request into a GET of the new location; 301, 302, 307 and 308 keep the
        // method and body.
        if (statusCode == 303) {
            method = "GET";
            body = null;
        }
        // Authorization is cleared so the credentials are not sent on to the redirect target.
        headers.setAuthorization(null);
        return true;
    }
}
