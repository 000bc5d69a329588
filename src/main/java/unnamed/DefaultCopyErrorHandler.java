package unnamed;

import java.io.File;
import java.io.IOException;

/** The default of a file-tree copy: any error ends it, thrown to the caller. */
public final class DefaultCopyErrorHandler implements CopyErrorHandler {
    public static final DefaultCopyErrorHandler INSTANCE = new DefaultCopyErrorHandler();

    private DefaultCopyErrorHandler() {}

    @Override
    public ErrorAction handle(File file, IOException exception) throws IOException {
        // Rethrows the same exception, so no ErrorAction is ever returned and the copy stops at
        // the first error.
        throw exception;
    }
}
