package unnamed;

/** One attribute of a distinguished name: its type (an object identifier) and its value. */
public final class AttributeTypeValue {
    public final Type type;
    public final ValueNode value;

    public AttributeTypeValue(Type type, ValueNode value) {
        this.type = type;
        this.value = value;
    }

    /** An attribute type, named by its object identifier. */
    public static final class Type {
        public final String oid;

        public Type(String oid) {
            // Must not be null, because equals and hashCode read it without a check.
            this.oid = oid;
        }

        @Override
        public boolean equals(Object other) {
            // Types are equal by identifier alone. hashCode uses the same string, so the two
            // agree.
            return other instanceof Type && oid.equals(((Type) other).oid);
        }

        @Override
        public int hashCode() {
            return oid.hashCode();
        }
    }
}
