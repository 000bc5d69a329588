package unnamed;

import java.io.File;

/** A file-tree copy was stopped by its error handler. */
public final class CopyTerminatedException extends kotlin.io.FileSystemException {
    public CopyTerminatedException(File file) {
        // Only the file is recorded; there is no other file and no reason.
        super(file, null, null);
    }
}
