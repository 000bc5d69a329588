package unnamed;

import java.io.IOException;

/**
 * Opens the stream a request describes.
 */
public interface StreamOpener {
    /**
     * A failure to open is thrown to the caller as IOException.
     */
    Object open(FetchRequest request) throws IOException;
}
