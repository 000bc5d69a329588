package unnamed;

import java.io.File;

/** A file of the source device that has arrived: where it was written, its source path and size. */
public final class MediaItem {
    public final File file;
    public final String path;
    public final long size;

    /**
     * Keeps the values as given, with no checks.
     */
    public MediaItem(File file, String path, long size) {
        this.file = file;
        this.path = path;
        this.size = size;
    }
}
