package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Output side of a binary property list ("bplist00"). Objects get ids in the order they are
 * collected, equal values sharing one id; offset counts the bytes written so far and offsetSize is
 * the width of an object reference.
 */
public final class BinaryPlistWriter {
    public final OutputStream out;
    /**
     * LinkedHashMap keeps ids in collection order; keys compare by equals, so equal values share
     * one id.
     */
    public final Map<PlistMessage, Integer> objectIds = new LinkedHashMap<>();
    public long offset;
    /**
     * Must be wide enough for the largest id: writeOffset keeps only the low bytes, so id 256 at
     * width 1 writes 0.
     */
    public int offsetSize = 1;

    public BinaryPlistWriter(OutputStream out) {
        this.out = out;
    }

    /**
     * The binary format version a structure needs: 0 for what version 00 holds, 10 when it holds
     * a null.
     */
    public static int requiredVersion(PlistMessage root) {
        if (root == null) {
            return 10;
        }
        int version = 0;
        Iterable<PlistMessage> children = null;
        // Only array items and dictionary values are searched, not dictionary keys.
        if (root instanceof PlistArray) {
            children = Arrays.asList(((PlistArray) root).items);
        } else if (root instanceof PlistDictionary) {
            children = ((PlistDictionary) root).values();
        }
        if (children != null) {
            for (PlistMessage child : children) {
                version = Math.max(version, requiredVersion(child));
            }
        }
        return version;
    }

    void assignId(PlistMessage object) {
        if (!objectIds.containsKey(object)) {
            // Ids are dense from 0: the next id is the count so far.
            objectIds.put(object, objectIds.size());
        }
    }

    void writeRef(PlistMessage object) throws IOException {
        // The object must have an id from assignId first; otherwise unboxing the null Integer
        // throws.
        writeOffset(objectIds.get(object), offsetSize);
    }

    /** A type marker with the count in its low nibble; counts of 15 and up follow as an int. */
    void writeHeader(int kind, int count) throws IOException {
        // Kind 0xA with count 3 gives 0xA3; count 20 gives 0xAF, then 0x10 0x14.
        if (count < 15) {
            writeByte((kind << 4) | count);
        } else {
            writeByte((kind << 4) | 0xF);
            writeInt(count);
        }
    }

    /** An integer object in the fewest of 1, 2, 4 or 8 bytes; negative values take 8. */
    void writeInt(long value) throws IOException {
        // 300 writes 0x11 0x01 0x2C. A negative value fails every range check and goes out as 8
        // bytes of two's complement.
        if (value >= 0 && value <= 0xFF) {
            writeByte(0x10);
            writeOffset(value, 1);
        } else if (value >= 0 && value <= 0xFFFF) {
            writeByte(0x11);
            writeOffset(value, 2);
        } else if (value >= 0 && value <= 0xFFFFFFFFL) {
            writeByte(0x12);
            writeOffset(value, 4);
        } else {
            writeByte(0x13);
            writeOffset(value, 8);
        }
    }

    public void write(byte[] bytes) throws IOException {
        out.write(bytes);
        // offset must count every byte, so all output goes through write or writeByte.
        offset += bytes.length;
    }

    public void writeByte(int b) throws IOException {
        out.write(b);
        offset++;
    }

    /** The low size bytes of value, most significant first. */
    public void writeOffset(long value, int size) throws IOException {
        // Big-endian: 0x1234 at size 2 writes 0x12, 0x34; at size 1 only 0x34.
        for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
            writeByte((int) (value >> shift) & 0xFF);
        }
    }

    public void writeLong(long value) throws IOException {
        writeOffset(value, 8);
    }
}
