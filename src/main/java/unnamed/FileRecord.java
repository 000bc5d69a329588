/*
 * Value pair of path and size strings with no null checks in the constructor. Equality compares
 * both fields with areEqual, and toString prints the value as File(...).
 */
package unnamed;

public final class FileRecord {
    public final String path;
    public final String size;

    public FileRecord(String path, String size) {
        super();
        this.path = path;
        this.size = size;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FileRecord) {
                if (!StdlibHelpers.areEqual(this.path, ((FileRecord) obj).path)) return false;
                if (!StdlibHelpers.areEqual(this.size, ((FileRecord) obj).size)) return false;
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = this.path.hashCode() * 31;
        String s = this.size;
        // Size may be null and then contributes 0 to the hash; path is dereferenced directly.
        return hash + (s == null ? 0 : s.hashCode());
    }

    public String toString() {
        return "File(path=" + this.path + ", size=" + this.size + ")";
    }
}
