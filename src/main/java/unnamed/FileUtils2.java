/*
 * Reads a whole file into memory at once; the private constructor stops the class being
 * instantiated.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** File helpers. */
public final class FileUtils2 {
    private FileUtils2() {}

    public static byte[] readFileBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
