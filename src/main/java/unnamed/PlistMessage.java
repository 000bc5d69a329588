package unnamed;

import com.dd.plist.NSObject;

import java.io.IOException;
import java.util.Date;

/**
 * A property-list value: string, number, data, date, uid, array or dictionary. {@link PlistParser}
 * reads XML, binary and ASCII lists through dd-plist; a value is written as XML through dd-plist and
 * as a binary list through {@link BinaryPlistWriter}.
 */
public abstract class PlistMessage extends aim {

    /** Gives this value, and for a container every value in it, an object id in the writer. */
    abstract void collectObjects(BinaryPlistWriter writer);

    /** Writes the binary form of this object; references use the ids from collectObjects. */
    abstract void writeTo(BinaryPlistWriter writer) throws IOException;

    /** This value as a dd-plist object. */
    abstract NSObject toNSObject();

    /** Appends a readable text form; nested values are indented one step per level. */
    public abstract void appendTo(StringBuilder builder, int level);

    /** This value as an XML property list document. */
    public String toPlistString() {
        return toNSObject().toXMLPropertyList();
    }

    @Override
    public Object m() {
        // Plain Java form, taken from dd-plist's toJavaObject.
        return toNSObject().toJavaObject();
    }

    /** Same as {@link #toPlistString()}. */
    public String toXml() {
        return toPlistString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The text form starts at level 0, with no indent.
        appendTo(builder, 0);
        return builder.toString();
    }

    /**
     * Wraps a Java value: a PlistMessage stays as it is; String, Boolean, whole and floating
     * numbers, byte[] and Date become the matching plist value.
     */
    static PlistMessage of(Object value) {
        if (value instanceof PlistMessage) {
            return (PlistMessage) value;
        } else if (value instanceof String) {
            return new PlistStringValue((String) value);
        } else if (value instanceof Boolean) {
            return new PlistInteger((Boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            return new PlistInteger(((Number) value).doubleValue());
        } else if (value instanceof Number) {
            return new PlistInteger(((Number) value).longValue());
        } else if (value instanceof byte[]) {
            return new PlistData((byte[]) value);
        } else if (value instanceof Date) {
            return new PlistDate((Date) value);
        }
        // Null also ends up here, because instanceof is false for null.
        throw new IllegalArgumentException("Not a property-list value: " + value);
    }

    static void appendValue(StringBuilder builder, PlistMessage value, int level) {
        if (value == null) {
            // Null slots and values print as <null>.
            builder.append("<null>");
        } else {
            value.appendTo(builder, level);
        }
    }

    static void indent(StringBuilder builder, int level) {
        for (int i = 0; i < level; i++) {
            // Two spaces per level, so level 2 gives four spaces.
            builder.append("  ");
        }
    }
}
