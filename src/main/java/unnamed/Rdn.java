/*
 * Holds the attributes of one relative distinguished name in a private array, copied on the way in
 * and on the way out.
 */
package unnamed;

/** A relative distinguished name: one attribute, or several joined with '+'. */
public final class Rdn {
    private final AttributeTypeValue[] attributes;

    public Rdn(AttributeTypeValue... attributes) {
        // Copying the array keeps later changes to the caller's array out of this name.
        this.attributes = attributes.clone();
    }

    public boolean isMultiValued() {
        return attributes.length > 1;
    }

    public AttributeTypeValue[] getAttributes() {
        return attributes.clone();
    }

    public AttributeTypeValue getFirst() {
        return attributes.length == 0 ? null : attributes[0];
    }
}
