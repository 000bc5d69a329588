package unnamed;

import java.io.File;

/** A file to copy is not there. */
public final class MissingFileException extends kotlin.io.FileSystemException {
    public MissingFileException(File file) {
        // There is no second file involved, so that argument is null.
        super(file, null, "The source file doesn't exist.");
    }
}
