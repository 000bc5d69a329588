/*
 * Wraps a list of FileEntry values so that the whole list can be compared, hashed and printed as
 * one value, with each operation delegating to the list.
 */
package unnamed;

import java.util.List;

public final class FilesList {
    public final List<FileEntry> files;

    public FilesList(List<FileEntry> files) {
        super();
        this.files = files;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FilesList) {
                if (!StdlibHelpers.areEqual(this.files, ((FilesList) obj).files)) return false;
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The list is dereferenced here, so a null files list throws NullPointerException.
        return this.files.hashCode();
    }

    public String toString() {
        return "FilesList(files=" + this.files + ")";
    }
}
