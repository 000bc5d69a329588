/*
 * Wraps a non-null Java string as a property-list value. The binary writer first has it claim an
 * object id through collectObjects, then writeTo emits either an ASCII form or a big-endian UTF-16
 * form. It also converts to an NSString, to quoted text and to equality by content.
 */
package unnamed;

import com.dd.plist.NSObject;
import com.dd.plist.NSString;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A property-list string. */
public final class PlistStringValue extends PlistMessage {
    public final String value;

    public PlistStringValue(String value) {
        // Rejecting null here lets equals, hashCode and writeTo use value without their own null
        // checks.
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
    }

    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
    }

    /** ASCII text is written one byte a character, anything else as UTF-16. */
    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        boolean ascii = true;
        // The scan stops at the first char of 0x80 or above, so "hé" ends after its second char.
        for (int i = 0; i < value.length() && ascii; i++) {
            ascii = value.charAt(i) < 0x80;
        }
        if (ascii) {
            // In both branches the header count is value.length(), the number of chars, not bytes:
            // "hé" gives count 2 with 4 UTF-16 bytes.
            writer.writeHeader(0x5, value.length());
            writer.write(value.getBytes(StandardCharsets.US_ASCII));
        } else {
            writer.writeHeader(0x6, value.length());
            writer.write(value.getBytes(StandardCharsets.UTF_16BE));
        }
    }

    @Override
    NSObject toNSObject() {
        return new NSString(value);
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append('"').append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlistStringValue && value.equals(((PlistStringValue) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
