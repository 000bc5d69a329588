package unnamed;

import java.io.File;
import java.io.IOException;

/** Decides what a file-tree copy does after an error on a file. */
public interface CopyErrorHandler {
    /**
     * May throw to stop the copy instead of returning an action.
     */
    ErrorAction handle(File file, IOException exception) throws IOException;
}
