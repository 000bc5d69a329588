/*
 * Immutable pair of path and size strings that rejects nulls at construction. Equality and hashing
 * cover both fields, and toString prints the value as File(...).
 */
package unnamed;

public final class FileEntry {
    public final String path;
    public final String size;

    public FileEntry(String path, String size) {
        super();
        // getClass() throws NullPointerException for a null path or size, so hashCode never meets
        // a null.
        path.getClass();
        size.getClass();
        this.path = path;
        this.size = size;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FileEntry) {
                if (!StdlibHelpers.areEqual(this.path, ((FileEntry) obj).path)) return false;
                if (!StdlibHelpers.areEqual(this.size, ((FileEntry) obj).size)) return false;
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.path.hashCode() * 31 + this.size.hashCode();
    }

    public String toString() {
        return "File(path=" + this.path + ", size=" + this.size + ")";
    }
}
