package unnamed;

import java.io.File;

/** The destination directory of a copy could not be made. */
public final class DirectoryCreationException extends kotlin.io.FileSystemException {
    public DirectoryCreationException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
