/*
 * Describes one backup file by its domain, relative path, location on disk, size, encryption flag
 * and modification date.
 */
package unnamed;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public final class BackupFileEntry {
    public final String relativePath;
    public final String domain;
    public File file;
    public boolean encrypted;
    /**
     * Holds the size passed to the constructor; size and file can be reassigned later, but this
     * value stays fixed.
     */
    final long originalSize;
    public final Date modificationDate;
    public long size;

    public BackupFileEntry(String domain, String relativePath, File file, long size, boolean encrypted, Date modificationDate) {
        this.domain = domain;
        this.relativePath = relativePath;
        this.file = file;
        this.size = size;
        this.originalSize = this.size;
        this.encrypted = encrypted;
        this.modificationDate = modificationDate;
    }

    @Override
    public final String toString() {
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH, "originalPath: %s, size: %d", this.relativePath, this.size);
    }
}
