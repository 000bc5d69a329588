package unnamed;

import java.io.IOException;

/** Sends {@link HttpRequest}s and hands back their responses. */
public abstract class RequestTransport {
    /** Sends the request once, as it is, and returns the response whatever its status. */
    public abstract HttpResponse execute(HttpRequest request) throws IOException;
}
