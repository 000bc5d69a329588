/*
 * Holds a keyed-archive object reference as raw big-endian bytes. It claims a writer id like other
 * values, writes itself as a marker byte plus the bytes, and compares by byte content.
 */
package unnamed;

import com.dd.plist.NSObject;
import com.dd.plist.UID;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

/** A keyed-archive object reference (UID), found only in binary property lists. */
public final class PlistUid extends PlistMessage {
    private final byte[] bytes;

    public PlistUid(byte[] bytes) {
        // Cloning means later changes to the caller's array leave this reference and its hash
        // unchanged.
        this.bytes = bytes.clone();
    }

    /** The referenced object's index. */
    public int intValue() {
        // The sign argument 1 reads the bytes as unsigned, so {0x01, 0x02} gives 258 and {0xFF}
        // gives 255, not -1.
        return new BigInteger(1, bytes).intValue();
    }

    @Override
    void collectObjects(BinaryPlistWriter writer) {
        writer.assignId(this);
    }

    @Override
    void writeTo(BinaryPlistWriter writer) throws IOException {
        // The low bits carry the length minus one, so two bytes give the marker 0x81.
        writer.writeByte(0x80 | (bytes.length - 1));
        writer.write(bytes);
    }

    @Override
    NSObject toNSObject() {
        return new UID("", bytes);
    }

    @Override
    public void appendTo(StringBuilder builder, int level) {
        builder.append("CF$UID:").append(intValue());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlistUid && Arrays.equals(bytes, ((PlistUid) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
