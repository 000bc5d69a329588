/*
 * Describes one mux frame. The header holds protocol and length ints, plus a reserved int and
 * tx/rx sequence shorts for version 2 and up, and the payload follows it. Both builders take the
 * version and sequence numbers from a PacketSequencer. encode writes the header into the first
 * bytes of the payload buffer itself, or into a header-only buffer when there is none. It leaves
 * position at length, so flip() yields the whole frame.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Locale;

public final class MuxPacket {
	public int version;
	public int protocol;
	public int length;
	public int payloadLength;
	public int reserved = -17958194;
	public int headerSize;
	public short txSeq;
	public short rxSeq;
	public ByteBuffer data;

	public static int headerSizeFor(final int version) {
		return version < 2 ? 8 : 16;
	}

	/**
	 * length comes out equal to data.limit(), because the buffer is taken to hold header space and
	 * payload from index 0 up to its limit.
	 */
	public MuxPacket(PacketSequencer sequence, ByteBuffer data) {
		protocol = 6;
		version = sequence.getVersion();
		headerSize = headerSizeFor(version);
		final int payloadLength = data.limit() - headerSize;
		length = headerSize + payloadLength;
		txSeq = sequence.getTxSeq();
		rxSeq = sequence.getRxSeq();
		this.data = data;
	}

	public MuxPacket() {
	}

	/**
	 * Only data.remaining() counts as payload, so data should be positioned just past its reserved
	 * header space. length adds the header size back.
	 */
	public MuxPacket(int protocol, PacketSequencer sequence, ByteBuffer data) {
		int payloadLength = data != null ? data.remaining() : 0;
		this.protocol = protocol;
		version = sequence.getVersion();
		headerSize = headerSizeFor(version);
		length = headerSize + payloadLength;
		txSeq = sequence.getTxSeq();
		rxSeq = sequence.getRxSeq();
		this.data = data;
	}

	public final ByteBuffer encode() {
		ByteBuffer buffer = this.data;
		if (buffer != null) {
			// write back the protocol and length to the same buffer
			buffer.position(0);
		} else {
			buffer = ByteBuffer.allocate(headerSize);
		}
		buffer.putInt(protocol);
		buffer.putInt(length);

		if (version >= 2) {
			buffer.putInt(reserved);
			buffer.putShort(txSeq);
			buffer.putShort(rxSeq);
		}
		buffer.position(length);
		return buffer;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		int version = this.version;
		builder.append(String.format(Locale.US, "Mux Packet Version: %d\n", version));
		int protocol = this.protocol;
		builder.append(String.format(Locale.US, "Protocol: %d\n", protocol));
		int length = this.length;
		builder.append(String.format(Locale.US, "Length: %d\n", length));
		if (this.version >= 2) {
			short txSeq = this.txSeq;
			builder.append(String.format(Locale.US, "Tx_seq: %d\n", txSeq));
			short rxSeq = this.rxSeq;
			builder.append(String.format(Locale.US, "Rx_seq: %d\n", rxSeq));
		}
		final ByteBuffer data = this.data;
		if (data != null) {
			// The reported size is the buffer's limit, which includes any header space at its
			// front.
			final int length2 = data.limit();
			builder.append(String.format(Locale.US, "data length: %d", length2));
		} else {
			builder.append("data length: 0");
		}
		return builder.toString();
	}
}
