package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Gives the headers that authorize a call. */
public interface CredentialsSource {
    /**
     * Maps each header name to its values. Throws IOException when the credentials cannot be got.
     */
    Map<String, List<String>> getRequestMetadata() throws IOException;
}
