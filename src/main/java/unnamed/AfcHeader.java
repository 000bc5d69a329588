package unnamed;

import java.nio.charset.StandardCharsets;

final class AfcHeader {

    static final byte[] MAGIC = "CFA6LPAA".getBytes(StandardCharsets.UTF_8);
    /**
     * 8 magic bytes plus four 8-byte fields gives 40.
     */
    static final int HEADER_SIZE = MAGIC.length + 32;

    /* AFC Header Format
     *       MAGIC                 8 bytes 'CFA6LPAA'
     *       packet_length         8 bytes
     *       entire_packet_length  8 bytes  // for merged data packets
     *       packet_id             8 bytes
     *       operation             8 bytes
     */

    long packetId;
    long packetLength;
    long entireLength;
    long operation;

    public AfcHeader() {}
}
