/*
 * Key that wraps a string. Equality, hash and text all come from that string, so two keys holding
 * equal strings behave as the same key in hash maps and sets.
 */
package unnamed;

public final class NamedKey {
    public final String value;

    @Override
    public final boolean equals(Object template) {
        // Any argument that isn't a NamedKey, null included, compares unequal.
        if (template instanceof NamedKey) {
            NamedKey namedKey = (NamedKey) template;
            return this.value.equals(namedKey.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    public NamedKey(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
