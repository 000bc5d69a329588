package unnamed;

import java.io.File;

/** A directory for temporary files, made on first use. */
public final class DirectoryStore {
    private final File directory;

    public DirectoryStore(File directory) {
        this.directory = directory;
    }

    public final File getDirectory() {
        // Made on every call, so a directory deleted between uses comes back.
        directory.mkdirs();
        return directory;
    }
}
