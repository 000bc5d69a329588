/*
 * Holds the negotiated mux version, its header size and the tx/rx sequence counters. Every method
 * is synchronized on the instance. It starts at version 0 with 8-byte headers, and init sets the
 * version, zeroes txSeq and sets rxSeq to -1.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PacketSequencer {
	private int version = 0;
	private int headerSize = 8;
	private short txSeq = 0;
	private short rxSeq = 0;

	public final synchronized MuxPacket createPacket(final int protocol, final ByteBuffer data) {
		return new MuxPacket(protocol, this, data);
	}

	public final synchronized MuxPacket wrapPacket(final ByteBuffer payload) {
		return new MuxPacket(this, payload);
	}

	public final synchronized void init(final int newVersion) {
		setVersion(newVersion);
		txSeq = 0;
		rxSeq = -1;
	}

	public final synchronized int getVersion() {
		return version;
	}

	public final synchronized int getHeaderSize() {
		return headerSize;
	}

	public final synchronized short getRxSeq() {
		return rxSeq;
	}

	public final synchronized short getTxSeq() {
		return txSeq;
	}

	/**
	 * txSeq is a short, so it wraps from 32767 to -32768.
	 */
	public final synchronized void incrementTxSeq() {
		++txSeq;
	}

	public final synchronized void setVersion(final int version) {
		this.version = version;
		if (version >= 2) {
			headerSize = 16;
		} else {
			headerSize = 8;
		}
	}

	public final synchronized void setRxSeq(final short rxSeq) {
		this.rxSeq = rxSeq;
	}
}
