/*
 * Runs a multiplexed framing protocol over a Transport. The constructor sends a protocol-0 version
 * request, reads the peer's version and sets up the shared PacketSequencer with it. It then sends
 * a one-byte protocol-2 packet and advances the transmit sequence. After that, receivePacket reads
 * one frame and parses protocol-6 payloads as TcpPacket. sendPacket serialises a TcpPacket's
 * header into its buffer, wraps it in a mux header and sends it. Reads take lock and sends take
 * writeLock, so one thread can receive while another sends, and the sequencer carries the tx and
 * rx counters between them.
 */
package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Locale;

public final class MuxClient {
	@SuppressWarnings("unused")
	private static final TaggedLogger LOG = new TagLogger("Ios", "MuxClient");
	private final Object lock = new Object();
	public final Transport transport;
	private final PacketSequencer sequence;
	private final Object writeLock = new Object();

	/**
	 * A negative version throws VersionExchangeException with code 103. A transport failure during
	 * setup is wrapped with code 98.
	 */
	public MuxClient(final Transport transport) throws VersionHandshakeException {
		PacketSequencer packetSequencer = new PacketSequencer();
		this.transport = transport;
		sequence = packetSequencer;
		final int version = negotiateVersion();
		if (version < 0) {
			throw new VersionExchangeException();
		}
		sequence.init(version); // Reset the counters
		try {
			final ByteBuffer buffer = BufferFactory.allocate();
			// The payload is written after room left for the header. The limit then marks the
			// payload's end and position returns to the header size, so remaining() covers only
			// the payload. encode later fills the header into the front of the same buffer. With
			// version 2, that gives a 17-byte frame.
			buffer.position(sequence.getHeaderSize());

			buffer.put((byte) 7);
			buffer.limit(buffer.position());
			buffer.position(sequence.getHeaderSize());

			ByteBuffer encoded = sequence.createPacket(2, buffer).encode();
			encoded.flip();
			transport.send(encoded);
			// The transmit sequence advances only after the send has succeeded.
			sequence.incrementTxSeq();
		} catch (TransportException e) {
			throw new SecureClientException("Couldn't setup mux proto", e, 98);
		}
	}

	/**
	 * Runs before init, so the sequencer is still at version 0 and the request uses the 8-byte
	 * header. The frame is 8 + 12 = 20 bytes with three ints as payload. The reply is read with
	 * version-0 framing, and its first int is returned. A missing or shorter-than-4-byte reply
	 * becomes VersionHandshakeException, and a transport failure is wrapped with code 101.
	 */
	private int negotiateVersion() throws VersionHandshakeException {
		try {
			Transport socket = transport;
			final ByteBuffer buffer = BufferFactory.allocate();
			buffer.position(sequence.getHeaderSize());

			buffer.putInt(2);
			buffer.putInt(0);
			buffer.putInt(0);
			buffer.limit(buffer.position());
			final int position = sequence.getHeaderSize();
			buffer.position(position);
			ByteBuffer encoded = sequence.createPacket(0, buffer).encode();
			encoded.flip();
			socket.send(encoded);
			try {
				ByteBuffer b1 = readPacket(0).data;
				if (b1 == null) {
					throw new VersionHandshakeException();
				}
				return b1.getInt();
			} catch (BufferUnderflowException e) {
				throw new VersionHandshakeException(e);
			}
		} catch (TransportException e) {
			throw new SecureClientException("Couldn't do mux version handshake", e, 101);
		}
	}

	/**
	 * Reads the 8- or 16-byte header for the given version, then exactly length - headerSize
	 * payload bytes. Example: version 2 with length 56 reads 40 payload bytes. Version 2 and up
	 * also read reserved and both sequence shorts, and the header's rxSeq is stored in the
	 * sequencer. A payload size outside 0 to 1,048,576 is rejected with code 102 before any
	 * payload is read.
	 */
	private final MuxPacket readPacket(int version) {
		try {
			final ByteBuffer header = transport.read(MuxPacket.headerSizeFor(version));
			MuxPacket packet = new MuxPacket();
			packet.version = version;
			if (version < 2) {
				packet.headerSize = 8;
				packet.protocol = header.getInt();
				packet.length = header.getInt();
				packet.payloadLength = packet.length - packet.headerSize;
				packet.data = null;
			} else {
				packet.headerSize = 16;
				packet.protocol = header.getInt();
				packet.length = header.getInt();
				packet.reserved = header.getInt();
				packet.txSeq = header.getShort();
				packet.rxSeq = header.getShort();
				packet.payloadLength = packet.length - packet.headerSize;
				packet.data = null;
			}
			if (version >= 2) {
				sequence.setRxSeq(packet.rxSeq);
			}
			final int dataLength = packet.payloadLength;
			if (dataLength < 0 || dataLength > 1048576) {
				throw new SecureClientException(
						String.format(Locale.US,
								"Size of the data in mux packet exceeds expectations (%d actual vs %d expected).",
								dataLength, 1048576),
						102);
			}
			packet.data = transport.read(dataLength);
			return packet;
		} catch (TransportException e) {
			throw new SecureClientException("Couldn't read mux packet", e, 99);
		} catch (ReadException e) {
			throw new SecureClientException("Couldn't read mux packet", e, 120);
		}
	}

	/**
	 * Returns null for a header-only frame and for any protocol other than 6. Otherwise the
	 * payload is parsed as a TcpPacket.
	 */
	public final TcpPacket receivePacket() {
		synchronized (lock) {
			final MuxPacket packet = readPacket(sequence.getVersion());
			if (packet.length <= packet.headerSize) {
				return null;
			}
			if (packet.protocol != 6) {
				return null;
			}
			return TcpPacket.parse(packet.data);
		}
	}

	/**
	 * Writes the 20-byte TCP-style header at offset 16, which is the version-2 mux header size.
	 * Without a data buffer, a new one of dataLength + 36 bytes is allocated. wrapPacket sets the
	 * frame length to the buffer's limit, so a supplied buffer's limit must already mark the end
	 * of the packet.
	 */
	public final void sendPacket(final TcpPacket tcpPacket) {
		ByteBuffer buffer = tcpPacket.data;
		if (buffer != null) {
			buffer.position(16);
		} else {
			buffer = ByteBuffer.allocate(tcpPacket.dataLength + 36);
			buffer.position(16);
		}
		buffer.putShort(tcpPacket.sourcePort);
		buffer.putShort(tcpPacket.destinationPort);
		buffer.putInt(tcpPacket.sequenceNumber);
		buffer.putInt(tcpPacket.acknowledgmentNumber);
		buffer.put(tcpPacket.dataOffset);
		buffer.put(tcpPacket.flags);
		buffer.putShort(tcpPacket.windowSize);
		buffer.putShort(tcpPacket.checksum);
		buffer.putShort(tcpPacket.urgentPointer);
		// Wrapping, sending and advancing txSeq happen together under writeLock. This gives
		// concurrent senders distinct sequence numbers in the order they are sent.
		synchronized (writeLock) {
			MuxPacket muxPacket = sequence.wrapPacket(buffer);
			try {
				ByteBuffer encode = muxPacket.encode();
				encode.flip();
				transport.send(encode);
			} catch (TransportException e) {
				throw new SecureClientException("Couldn't send mux packet", e, 100);
			}
			sequence.incrementTxSeq();
		}
	}
}
