/*
 * Wraps a byte array as a property-list data value with no children, so collectObjects only gives
 * it its own id, and writeTo writes a header with the length followed by the raw bytes.
 */
package unnamed;

import com.dd.plist.NSData;
import com.dd.plist.NSObject;

import java.io.IOException;
import java.util.Arrays;

/** Property-list data: raw bytes, read and given out as base64 text. */
public final class PlistData extends PlistMessage {
    private final byte[] bytes;

    public PlistData(byte[] bytes) {
        // The bytes are copied here and again in bytes(), so neither the caller's array nor a
        // returned one can change this value or its hash.
        this.bytes = bytes.clone();
    }

    /** Decodes base64 text; text that is not base64 throws IOException. */
    public PlistData(String base64) throws IOException {
        this(new NSData(base64).bytes());
    }

    /** The bytes as base64 text. */
    public String getValue() {
        return new NSData(bytes).getBase64EncodedData();
    }

    public byte[] bytes() {
        return bytes.clone();
    }

    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
    }

    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        writer.writeHeader(0x4, bytes.length);
        writer.write(bytes);
    }

    @Override
    NSObject toNSObject() {
        return new NSData(bytes);
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append('<');
        for (byte b : bytes) {
            // The mask after the shift drops the sign bits of negative bytes: the bytes {1, -1}
            // print as <01ff>, in lowercase hex.
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        builder.append('>');
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlistData && Arrays.equals(bytes, ((PlistData) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
