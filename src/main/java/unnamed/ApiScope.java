package unnamed;

import java.util.Objects;

/** A named, versioned feature of a services API that a call needs the remote side to offer. */
public class ApiScope {
    public final String name;
    public final long version;

    public ApiScope(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both name and version match. hashCode uses the same two fields, so hash
        // sets and maps stay consistent.
        return other instanceof ApiScope && name.equals(((ApiScope) other).name)
                && version == ((ApiScope) other).version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    @Override
    public String toString() {
        // For example, "blockstore v1".
        return name + " v" + version;
    }
}
