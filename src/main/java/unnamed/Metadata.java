/*
 * Immutable record of a metadata version, the Android packages it names, and optional and required
 * file records. The tester binder reads androidPackages to verify the caller. Equality compares
 * the int version with == before the three lists, and hashing folds all four fields.
 */
package unnamed;

import java.util.List;

public final class Metadata {
    public final List<AndroidPackage> androidPackages;
    public final List<FileRecord> optionalFiles;
    public final List<FileRecord> requiredFiles;
    public final int version;

    public Metadata(int version, List<AndroidPackage> androidPackages, List<FileRecord> optionalFiles, List<FileRecord> requiredFiles) {
        super();
        this.version = version;
        this.androidPackages = androidPackages;
        this.optionalFiles = optionalFiles;
        this.requiredFiles = requiredFiles;
    }

	public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Metadata) {
                if (this.version != ((Metadata) obj).version) return false;
                if (!StdlibHelpers.areEqual(this.androidPackages, ((Metadata) obj).androidPackages)) return false;
                if (!StdlibHelpers.areEqual(this.optionalFiles, ((Metadata) obj).optionalFiles)) return false;
                if (!StdlibHelpers.areEqual(this.requiredFiles, ((Metadata) obj).requiredFiles)) return false;
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in the order version, packages, optional files, required files, using
        // multiplier 31. For example, version 2 with all list hashes 0 gives ((2*31)*31)*31 =
        // 59582. A null list throws NullPointerException.
        return ((this.version * 31 + this.androidPackages.hashCode()) * 31 + this.optionalFiles.hashCode()) * 31 + this.requiredFiles.hashCode();
    }

    public String toString() {
        return "Metadata(version=" + this.version + ", androidPackages=" + this.androidPackages + ", optionalFiles=" + this.optionalFiles + ", requiredFiles=" + this.requiredFiles + ")";
    }
}
