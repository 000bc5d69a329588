/*
 * Immutable value pairing a package name with its list of signature strings; equality and hashing
 * cover both fields. The tester binder accepts metadata only when it holds exactly one of these
 * with exactly one signature.
 */
package unnamed;

import java.util.List;

public final class AndroidPackage {
    public final String name;
    public final List<String> signatures;

    public AndroidPackage(String name, List<String> signatures) {
        super();
        this.name = name;
        this.signatures = signatures;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AndroidPackage) {
                if (!StdlibHelpers.areEqual(this.name, ((AndroidPackage) obj).name)) return false;
                if (!StdlibHelpers.areEqual(this.signatures, ((AndroidPackage) obj).signatures)) return false;
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Both fields are dereferenced here, so a null name or a null signature list throws
        // NullPointerException, although the constructor accepts nulls.
        return this.name.hashCode() * 31 + this.signatures.hashCode();
    }

    public String toString() {
        return "AndroidPackage(name=" + this.name + ", signatures=" + this.signatures + ")";
    }
}
