/*
 * A value-style holder that pairs a default message with an extension registry, with equals,
 * hashCode and toString all computed over both fields.
 */
package unnamed;

public final class ProtoSerializer<T extends MessageLite> {
    public MessageLite defaultValue;
    public RegistryProvider extensionRegistryLite;

    public ProtoSerializer(MessageLite defaultValue, RegistryProvider extensionRegistryLite) {
        // The null checks let equals, hashCode and toString dereference both fields without
        // further tests.
        if (defaultValue == null) {
            throw new NullPointerException("Null defaultValue");
        }
        this.defaultValue = defaultValue;
        if (extensionRegistryLite == null) {
            throw new NullPointerException("Null extensionRegistryLite");
        }
        this.extensionRegistryLite = extensionRegistryLite;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof ProtoSerializer)) {
            ProtoSerializer o = (ProtoSerializer) obj;
            if ((defaultValue.equals(o.defaultValue)) &&
                    (extensionRegistryLite.equals(o.extensionRegistryLite))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes, so instances that are equal by equals also hash equal.
        return (defaultValue.hashCode() ^ 0xF4243) * 1000003 ^
                extensionRegistryLite.hashCode();
    }

    @Override
    public final String toString() {
        String str1 = defaultValue.toString();
        String str2 = extensionRegistryLite.toString();
        // Presizes the builder: the fixed text is 29 + 24 + 1 = 54 characters, added to the
        // lengths of the two field strings.
        return new StringBuilder(str1.length() + 54 + str2.length()).append("ProtoSerializer{defaultValue=")
                .append(str1).append(", extensionRegistryLite=").append(str2).append("}").toString();
    }

    public ProtoSerializer() {
    }
}
