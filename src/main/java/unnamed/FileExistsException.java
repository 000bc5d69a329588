package unnamed;

import java.io.File;

/** The destination of a copied file is there and cannot be replaced. */
public final class FileExistsException extends kotlin.io.FileSystemException {
    /**
     * Kotlin's FileSystemException builds its message from the file, the other file and the
     * reason.
     */
    public FileExistsException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
