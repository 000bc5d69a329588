/*
 * Builds and reads AFC packets, which are a 40-byte header followed by a payload. The header holds
 * the eight magic bytes and then four little-endian longs: packet length, entire length, packet id
 * and operation. buildRequest stamps this instance's header with a new id and writes it ahead of
 * the payload. parseResponse checks the magic in a header buffer, reads the four fields and pairs
 * the header with a separate payload buffer in a BackupSnapshot. openFile, getFileInfo and
 * readDirectory each check the operation code in such a snapshot, then decode the payload as a
 * little-endian handle or a NUL-separated string list.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

// AFC Helper Functions
public final class AfcHelper {
	private static final TaggedLogger LOG = new TagLogger("Ios", "AfcHelper");

    /**
     * One header per instance, reused by every buildRequest, so packetId keeps counting across
     * requests; the first request goes out with id 1.
     */
    private final AfcHeader header;

    public AfcHelper() {
        header = new AfcHeader();
    }
	
	/**
	 * Peeks at the header at the buffer's current position and leaves that position unchanged.
	 * mark/reset restore it after skipping the magic and reading packet_length, and this replaces
	 * any mark the caller had set. The buffer's order also stays little-endian afterwards.
	 * Example: packet_length 140 gives a payload of 100. A length below 40, or a payload above
	 * Integer.MAX_VALUE, throws LockdownException with code 104.
	 */
	static int readPayloadLength(final ByteBuffer buffer) {
		buffer.mark();
		
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.position(buffer.position() + AfcHeader.MAGIC.length);
		
		final long packetLength = buffer.getLong();
		buffer.reset();
		
		final long payloadLength = packetLength - AfcHeader.HEADER_SIZE;
		if (packetLength < AfcHeader.HEADER_SIZE || payloadLength > Integer.MAX_VALUE) {
			throw new LockdownException("Invalid AFC packet length", 104);
		}
		final int payloadSize = (int) payloadLength;
		return payloadSize;
	}

    /**
     * Accepts only responses with operation 0x0E. The handle is the first little-endian long of
     * the payload, and reading it advances the payload buffer by 8.
     */
    static long openFile(final BackupSnapshot response) throws FileException {
        if (((AfcHeader) response.first).operation != 0x0E) {
            throw new FileException("Couldn't open file");
        }
        long handle = readLong((ByteBuffer) response.second);
        LOG.debug("Handle: %d", handle);
        return handle;
    }


    /**
     * The payload is alternating key and value strings. The loop pairs them and drops a trailing
     * key that has no value. Both st_size and st_ifmt must be present.
     */
    static FileInfo getFileInfo(final BackupSnapshot snapshot) throws FileException {
        if (((AfcHeader) snapshot.first).operation != 0x02) {
            throw new FileException("Couldn't fetch file info");
        }
        String[] data = readStringList((ByteBuffer) snapshot.second);
        HashMap<String, String> infoMap = new HashMap<>();
        for (int i = 0; i + 1 < data.length; i += 2) {
            infoMap.put(data[i], data[i + 1]);
        }
        LOG.debug("Information about file: %s", infoMap.toString());
        final String type = infoMap.get("st_ifmt");
        final String size = infoMap.get("st_size");
        final FileInfo info = new FileInfo();
        info.size = Long.parseLong(size);
        // Type stays -1 for any st_ifmt other than directory (0) or regular file (1).
        info.type = -1;
        if (type.equals("S_IFDIR")) {
            info.type = 0;
        } else if (type.equals("S_IFREG")) {
            info.type = 1;
        }
        return info;
    }

    /**
     * primary holds the header and is read from its current position, consuming 40 bytes; a magic
     * mismatch throws LockdownException with code 104. secondary is the payload. It is only
     * inspected for logging, and its position is restored afterwards so callers see it unread.
     */
    static BackupSnapshot parseResponse(final ByteBuffer primary, final ByteBuffer secondary) {
        final AfcHeader header = new AfcHeader();
        final BackupSnapshot response = new BackupSnapshot();
        response.first = header;
        primary.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < AfcHeader.MAGIC.length; i++) {
            if (primary.get() != AfcHeader.MAGIC[i]) {
                throw new LockdownException("Invalid AFC packet magic", 104);
            }
        }
        header.packetLength = primary.getLong();
        header.entireLength = primary.getLong();
        header.packetId = primary.getLong();
        header.operation = primary.getLong();
        response.second = secondary;

        // A packet_length equal to the header size means the packet carries no payload.
        if (header.packetLength == AfcHeader.HEADER_SIZE) {
            LOG.warning("Empty AFC packet received: %d %d %d", header.packetLength, header.packetId, header.operation);
        }

        // Saved so the status or extra long read below doesn't consume payload that callers will
        // decode.
        int oldSecondaryPosition = secondary.position();
        if (header.operation == 1) {
            // Handle status code
            long statusCode = readLong(secondary);
            if (statusCode != 0) {
                LOG.warning("AFC status response: %d %d", header.operation, statusCode);
            }
        } else if (header.operation == 0x02 || header.operation == 0x0E || header.operation == 19) {
            // nothing to do with these
        } else {
            // Other operation
            long extraData = -1;
            // The 8-byte check keeps a short payload from underflowing when the extra long is
            // read.
            if (secondary.remaining() >= 8) {
                extraData = readLong(secondary);
                LOG.warning("AFC unknown operation response code:%d param:%d size:%d", header.operation, extraData, secondary.remaining());
            } else {
                LOG.warning("AFC unknown operation response code:%d size:%d", header.operation, secondary.remaining());
            }
        }
        secondary.position(oldSecondaryPosition);
        return response;
    }

    /**
     * A listing uses the same operation code, 0x02, as file info. The string list is returned as
     * decoded, one entry per NUL-separated name.
     */
    static String[] readDirectory(final BackupSnapshot response) throws FileException {
        if (((AfcHeader) response.first).operation != 0x02) {
            throw new FileException("Couldn't fetch file list");
        }
        String[] list = readStringList((ByteBuffer) response.second);
        LOG.debug("List of files: ");
        for (String path : list) {
            LOG.debug("  %s", path);
        }
        return list;
    }

    /**
     * Sets the buffer to little-endian, and the order stays set after return. Consumes 8 bytes.
     */
    private static long readLong(final ByteBuffer secondary) {
        secondary.order(ByteOrder.LITTLE_ENDIAN);
        return secondary.getLong();
    }

    /**
     * Decodes the remaining bytes as UTF-8 through the backing array, so the buffer must be
     * array-backed, and its position is not advanced. split drops trailing empty strings, so
     * "a\0b\0" yields [a, b] with no empty last entry.
     */
    private static String[] readStringList(final ByteBuffer buffer) {
        if (buffer.remaining() == 0) {
            return new String[0];
        }
        String list = new String(buffer.array(), buffer.position(), buffer.remaining(), StandardCharsets.UTF_8);
        if (list.length() == 0) {
            return new String[0];
        }
        return list.split("\0");
    }

	/**
	 * Advances packetId and then allocates exactly 40 + payloadLength bytes. Only the first
	 * payloadLength bytes of payload are copied, and payload is never touched when payloadLength
	 * is 0. Both length fields are equal because a single packet is built. Example: a 10-byte
	 * payload gives a 50-byte array whose two length fields are both 50.
	 */
	public final byte[] buildRequest(final long op, final byte[] payload, final int payloadLength) {
        header.packetId += 1;
        header.operation = op;
        header.packetLength = AfcHeader.HEADER_SIZE + (long) payloadLength;
        header.entireLength = AfcHeader.HEADER_SIZE + (long) payloadLength;

        ByteBuffer buffer = ByteBuffer.allocate((int) header.packetLength);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(AfcHeader.MAGIC);
        buffer.putLong(header.packetLength);
        buffer.putLong(header.entireLength);
        buffer.putLong(header.packetId);
        buffer.putLong(header.operation);
        if (payloadLength > 0) {
            buffer.put(payload, 0, payloadLength);
        }
        return buffer.array();
    }
}
