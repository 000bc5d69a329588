package unnamed;

import java.io.File;
import java.io.IOException;

/** Hands a failure of a file-tree walk to the copy's error handler; TERMINATE stops the walk. */
public final class WalkFailureHandler {
    private final CopyErrorHandler onError;

    public WalkFailureHandler(CopyErrorHandler onError) {
        this.onError = onError;
    }

    void onFail(File file, IOException exception) throws IOException {
        // Any action other than TERMINATE returns normally, so the walk goes on past the failed
        // file.
        if (onError.handle(file, exception) == ErrorAction.TERMINATE) {
            throw new CopyTerminatedException(file);
        }
    }
}
