/*
 * Maps a File to a FileEntry holding its path relative to root and its length. For example, root
 * /a and file /a/b/c.db of 42 bytes give ("b/c.db", "42").
 */
package unnamed;

import java.io.File;
import java.nio.file.Path;

final class FileEntryMapper extends LambdaBase implements ValueMapper<File, FileEntry> {
    final File root;

    public FileEntryMapper(File file) {
        super(1);
        root = file;
    }

    @Override
    public final Object map(Object obj) {
        Path path;
        File file = (File) obj;
        file.getClass();
        path = root.toPath();
        return new FileEntry(path.relativize(file.toPath()).toString(), String.valueOf(file.length()));
    }
}
