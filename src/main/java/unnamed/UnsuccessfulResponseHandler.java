package unnamed;

import java.io.IOException;

/** Looks at a response outside the 200s; true when it dealt with it and the request may be sent again. */
public interface UnsuccessfulResponseHandler {
    /**
     * May throw IOException while handling. false leaves the failure with the caller.
     */
    boolean handleResponse(HttpResponse response) throws IOException;
}
