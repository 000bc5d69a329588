/*
 * Parses a single DER tag-length-value whose bytes fill the input, picks a subclass by tag, and
 * encodes the value back to the same form through its Encoder. Only a one-byte tag and lengths of
 * up to four bytes are read; the encoder writes the shortest DER length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** One DER-encoded ASN.1 value: its tag and its content bytes. String tags read as {@link StringValue}. */
public class AsnObject implements ValueNode {
    final int tag;
    final byte[] contents;

    AsnObject(int tag, byte[] contents) {
        this.tag = tag;
        this.contents = contents;
    }

    /** Reads one DER value that fills the bytes. */
    public static AsnObject fromBytes(byte[] bytes) throws IOException {
        if (bytes.length < 2) {
            throw new IOException("truncated ASN.1 value");
        }
        int tag = bytes[0] & 0xFF;
        int length = bytes[1] & 0xFF;
        int offset = 2;
        // Long form: the low seven bits count the length bytes, e.g. 0x82 0x01 0x00 gives count 2
        // and length 256.
        if (length > 0x7F) {
            int count = length & 0x7F;
            if (count == 0 || count > 4 || bytes.length < 2 + count) {
                throw new IOException("bad ASN.1 length");
            }
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (bytes[offset++] & 0xFF);
            }
        }
        // Four length bytes with the top bit set shift into a negative int; rejecting that, and
        // any mismatch with the input size, makes trailing or missing bytes fail.
        if (length < 0 || offset + length != bytes.length) {
            throw new IOException("ASN.1 length does not match the data");
        }
        byte[] contents = new byte[length];
        System.arraycopy(bytes, offset, contents, 0, length);
        switch (tag) {
            case 0x1C:
                return new OtherValue(tag, contents);
            case 0x0C:
            case 0x12:
            case 0x13:
            case 0x14:
            case 0x16:
            case 0x1A:
            case 0x1E:
                return new StringValue(tag, contents);
            default:
                return new AsnObject(tag, contents);
        }
    }

    @Override
    public Encoder getEncoder() {
        return encoding -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(tag);
            if (contents.length < 0x80) {
                out.write(contents.length);
            } else {
                // count is the fewest bytes that hold the length, e.g. 300 (0x012C) takes 2 and is
                // written as 0x82 0x01 0x2C.
                int count = contents.length > 0xFFFFFF ? 4 : contents.length > 0xFFFF ? 3 : contents.length > 0xFF ? 2 : 1;
                out.write(0x80 | count);
                for (int i = count - 1; i >= 0; i--) {
                    out.write(contents.length >>> (8 * i));
                }
            }
            out.write(contents, 0, contents.length);
            return out.toByteArray();
        };
    }
}
