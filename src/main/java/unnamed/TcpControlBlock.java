/*
 * Keeps the per-connection TCP state for packets sent over usbmux: a three-value state picks the
 * flags of the next outgoing packet, and the sequence and acknowledgment counters move as packets
 * are built and received. A caller starts with initialize, which makes getFlags answer SYN;
 * initWindow after the device's reply switches to ACK; createClosePacket or an incoming RST goes
 * back to RST. Every method touching mutable state is synchronized on the block, so the counters
 * stay consistent across threads.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * State of one TCP connection carried in usbmux packets: ports, the next sequence number to send,
 * the next one expected from the device (sent as the acknowledgment), and the flags for the next
 * packet. The device acknowledges data; it never retransmits, so no timers are kept.
 */
public final class TcpControlBlock {
    private static final byte SYN = 0x02;
    private static final byte RST = 0x04;
    private static final byte ACK = 0x10;

    /**
     * CLOSED is also the starting state, so before initialize the block reports closed and
     * getFlags answers RST.
     */
    private static final int CLOSED = 0;
    private static final int SYN_SENT = 1;
    private static final int ESTABLISHED = 2;

    private final short sourcePort;
    private final short destinationPort;
    private int state = CLOSED;
    private int sequenceNumber;
    private int acknowledgmentNumber;
    /** Last sequence number the device acknowledged. */
    private int windowAck;

    public TcpControlBlock(short sourcePort, short destinationPort) {
        this.sourcePort = sourcePort;
        this.destinationPort = destinationPort;
    }

    /** Starts a new handshake: numbers back to zero and a SYN as the next packet. */
    public synchronized void initialize() {
        state = SYN_SENT;
        sequenceNumber = 0;
        acknowledgmentNumber = 0;
        windowAck = 0;
    }

    public short getSourcePort() {
        return sourcePort;
    }

    public short getDestinationPort() {
        return destinationPort;
    }

    public synchronized int getSequenceNumber() {
        return sequenceNumber;
    }

    public synchronized int getAcknowledgmentNumber() {
        return acknowledgmentNumber;
    }

    public synchronized byte getFlags() {
        // Worked: SYN_SENT gives 0x02, ESTABLISHED 0x10, and CLOSED 0x04, so a block that was
        // never initialized or has been reset sends RST.
        return state == SYN_SENT ? SYN : state == ESTABLISHED ? ACK : RST;
    }

    /** Records the device's acknowledgment: the next byte it expects is the next one sent. */
    public synchronized void setAcknowledgment(int acknowledgment) {
        sequenceNumber = acknowledgment;
    }

    /** Records the device's next sequence number, which the following packets acknowledge. */
    public synchronized void setSequence(int sequence) {
        acknowledgmentNumber = sequence;
    }

    public synchronized void setWindowAck(int acknowledgment) {
        windowAck = acknowledgment;
    }

    /** The SYN|ACK came: the connection is open and packets now carry ACK. */
    public synchronized void initWindow() {
        state = ESTABLISHED;
    }

    /** Counts everything sent so far as acknowledged. */
    public synchronized void clearPending() {
        windowAck = sequenceNumber;
    }

    /**
     * True once the connection is no longer open: never opened, closed or reset.
     */
    public synchronized boolean isClosed() {
        return state != ESTABLISHED;
    }

    /** Open, so a bare ACK may go out. */
    public synchronized boolean isReady() {
        return state == ESTABLISHED;
    }

    /**
     * True for a packet of this connection. Its data moves the acknowledgment on, and a RST
     * closes the connection.
     */
    public synchronized boolean accepts(TcpPacket packet) {
        // Ports are compared crosswise: the packet's destination must be this block's source and
        // its source this block's destination.
        if (packet == null || packet.destinationPort != sourcePort || packet.sourcePort != destinationPort) {
            return false;
        }
        if ((packet.flags & RST) != 0) {
            state = CLOSED;
        }
        if (packet.dataLength > 0) {
            // Worked: a segment with sequence 1000 and 20 bytes of data sets the acknowledgment to
            // 1020; a packet with no data leaves it alone, so bare ACKs do not move it.
            acknowledgmentNumber = packet.sequenceNumber + packet.dataLength;
        }
        if ((packet.flags & ACK) != 0) {
            windowAck = packet.acknowledgmentNumber;
        }
        return true;
    }

    /** A data packet for the bytes from position to limit; the sequence number moves past them. */
    public synchronized TcpPacket createDataPacket(ByteBuffer data) {
        TcpPacket packet = new TcpPacket(this, data);
        // Int addition wraps past the top of the range, which matches TCP's modulo-2^32 sequence
        // arithmetic.
        sequenceNumber += packet.dataLength;
        return packet;
    }

    /** A RST packet; the connection is closed afterwards. */
    public synchronized TcpPacket createClosePacket() {
        // The state changes before the packet is built, so getFlags answers RST from here on.
        state = CLOSED;
        return new TcpPacket(this, null);
    }
}
