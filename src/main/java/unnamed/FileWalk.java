package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.io.AccessDeniedException;
import kotlin.io.FileWalkDirection;

/**
 * The files of a tree: the start and, for a directory, everything under it, each directory before
 * (top-down) or after (bottom-up) its contents. A directory that cannot be listed goes to the
 * failure handler.
 */
public final class FileWalk {
    public final File start;
    public final FileWalkDirection direction;
    private final WalkFailureHandler onFail;

    public FileWalk(File start, FileWalkDirection direction, WalkFailureHandler onFail) {
        this.start = start;
        this.direction = direction;
        this.onFail = onFail;
    }

    /**
     * The whole tree is collected before iteration starts. Files added or removed during iteration
     * are not seen, and memory grows with the size of the tree.
     */
    public Iterator<File> iterator() throws IOException {
        List<File> files = new ArrayList<>();
        collect(start, files);
        return files.iterator();
    }

    private void collect(File file, List<File> files) throws IOException {
        boolean topDown = direction == FileWalkDirection.TOP_DOWN;
        if (topDown) {
            files.add(file);
        }
        if (file.isDirectory()) {
            // listFiles answers null on an I/O error or denied access. The directory itself is
            // still listed; only its contents are skipped.
            File[] children = file.listFiles();
            if (children == null) {
                // With no handler, a directory that cannot be listed is passed over silently.
                if (onFail != null) {
                    onFail.onFail(file, new AccessDeniedException(file, null, "Cannot list files in a directory"));
                }
            } else {
                // Children come in whatever order listFiles gives them.
                for (File child : children) {
                    collect(child, files);
                }
            }
        }
        // Bottom-up puts each directory after its contents, so deleting in this order empties a
        // directory before removing it.
        if (!topDown) {
            files.add(file);
        }
    }
}
