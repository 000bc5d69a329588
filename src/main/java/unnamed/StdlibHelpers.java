package unnamed;

import java.io.Closeable;
import java.io.File;
import java.util.Objects;

/**
 * Helpers in the manner of the Kotlin standard library: value equality, closing after use, and
 * file-tree work (kotlin.io).
 */
public final class StdlibHelpers {

    private StdlibHelpers() {
    }

    /**
     * True when both are null; a null a never throws.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Closes closeable after a block: with the block's failure cause, a failure to close is added
     * to it as suppressed; without one, it is thrown.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** Deletes file and, for a directory, everything under it; true when all went. */
    public static boolean deleteRecursively(File file) {
        // Goes on after a failed delete, so false may leave part of the tree removed.
        return kotlin.io.FilesKt.deleteRecursively(file);
    }

    /** The path of file relative to base, e.g. "a/b.txt" for /x/a/b.txt against /x. */
    public static String toRelativePath(File file, File base) {
        // Throws IllegalArgumentException when the two paths have different roots.
        return kotlin.io.FilesKt.toRelativeString(file, base);
    }

    /** The files of the tree under file, each directory before its contents. */
    public static FileWalk walk(File file) {
        // Directories come first, so a caller sees a directory before it sees its entries.
        return new FileWalk(file, kotlin.io.FileWalkDirection.TOP_DOWN, null);
    }
}
