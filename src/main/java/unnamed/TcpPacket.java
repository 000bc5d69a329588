package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class TcpPacket {
  /** The maximum amount of data that can be sent per chunk. */
  public static final int STANDARD_PACKET_CHUNK_SIZE = 0xFA00;

  /**
   * 0x50 puts 5 in the upper nibble, which means a 5-word (20-byte) header with no options.
   */
  private static final byte DEFAULT_DATA_OFFSET = 0x50;
  /**
   * -32768 is the short form of 0x8000, read as an unsigned window of 32768.
   */
  private static final short DEFAULT_WINDOW_SIZE = -32768;

  /** The source port of the packet. */
  public short sourcePort;

  /** The destinationPort the packet is sent to. */
  public short destinationPort;

  /** The sequence number the packet's data bytes start after. */
  public int sequenceNumber;

  /** The number to acknowledge to the other remote. */
  public int acknowledgmentNumber;

  /** The amount of words to offset to get the start of the data from the header start. */
  public byte dataOffset = DEFAULT_DATA_OFFSET;

  /** The packet flags. */
  public byte flags;

  /** The window size of the packet. */
  public short windowSize = DEFAULT_WINDOW_SIZE;

  /** The packet's checksum. */
  public short checksum;

  /** Pointer towards how many bytes of urgent data. */
  public short urgentPointer;

  /** The amount of data that was written in the packet. */
  public int dataLength;

  /** A buffer that houses the data in the packet. */
  public ByteBuffer data;

  /**
   * Instantiates a TcpPacket from the state of a control block and the data to send.
   *
   * @param tcb Contains the state context for the connection.
   * @param bufData Contains the data that is to be sent.
   */
  public TcpPacket(TcpControlBlock tcb, ByteBuffer bufData) {
    sourcePort = tcb.getSourcePort();
    destinationPort = tcb.getDestinationPort();
    sequenceNumber = tcb.getSequenceNumber();
    acknowledgmentNumber = tcb.getAcknowledgmentNumber();
    flags = tcb.getFlags();
    this.data = bufData;
    // The length covers position to limit of the buffer it was given.
    this.dataLength = data != null ? data.limit() - data.position() : 0;
  }

  /**
   * Read in the contents of a buffer, and parse the contents into a TCP packet.
   *
   * @param buffer The buffer that houses the data to be parsed into the packet.
   * @return A TCP packet, that contains a header and data.
   */
  public static TcpPacket parse(ByteBuffer buffer) {
    TcpPacket packet;
    try {
      packet = new TcpPacket();
      packet.sourcePort = buffer.getShort();
      packet.destinationPort = buffer.getShort();
      packet.sequenceNumber = buffer.getInt();
      packet.acknowledgmentNumber = buffer.getInt();
      packet.dataOffset = buffer.get();
      packet.flags = buffer.get();
      packet.windowSize = buffer.getShort();
      packet.checksum = buffer.getShort();
      packet.urgentPointer = buffer.getShort();
      // Figure out how much data needs to be parsed.
      if (buffer.position() < buffer.limit()) {
        packet.dataLength = (buffer.limit()) - buffer.position();
        packet.data = buffer;
      } else {
        packet.dataLength = 0;
        packet.data = null;
      }
    } catch (BufferUnderflowException bue) {
      // A buffer shorter than the 20-byte header gives null instead of throwing.
      packet = null;
    }

    return packet;
  }

  @Override
  public String toString() {
    ToStringHelper stringHelper = Checks.toStringHelper(this);
    if (data != null) {
      // Decodes from index 0 to limit, so parsed packets include their header bytes in this
      // output.
      stringHelper.add("Data", new String(data.array(), 0, data.limit(), StandardCharsets.UTF_8));
    }
    return stringHelper.toString();
  }

  public TcpPacket() {}
}
