package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public final class TcpClient implements TcpConnection {
  public static final TaggedLogger log = new TagLogger("Ios", "TcpClient");
  private final MuxClient packetQueue;
  private final short port;
  public TcpControlBlock tcb;
  public boolean connected = false;
  /**
   * Shared by every client without synchronization; each connect that creates a control block
   * takes the next value.
   */
  public static short nextSourcePort = 1;

  // A controller for the periodic background task.
  private final ScheduledExecutorService scheduler;

  // A runnable task run periodically by the scheduler.
  private final Runnable tickTask = new TickTask(this);

  /**
   * A buffer list object that houses incoming data to this socket. When data is read from the
   * socket, it is typically read in chunks. The chunks typically are larger than what the client
   * read out, so we store the remainder again, for the next read.
   */
  private final ByteBufferList receiveBuffer = new ByteBufferList();

  private final Object writeLock = new Object();
  private final Object readLock = new Object();

  public TcpClient(MuxClient packetQueue, short port) {
    this.packetQueue = packetQueue;
    this.port = port;

    // Run the periodic task every 100ms.
    scheduler = ExecutorFactory.newScheduledPool(1, 9);
    // The tick starts at construction and may run before connect; it skips while tcb is null.
    scheduler.scheduleWithFixedDelay(tickTask, 0, 100, TimeUnit.MILLISECONDS);
  }

  /**
   * Writes the given chunk of data, encased in the provide packet.
   *
   * @param buf Data that is being written.
   */
  @SneakyThrows
  private void sendChunk(ByteBuffer buf) {
    synchronized (writeLock) {
      // Checking and clearing the interrupt flag lets a cancelled writer stop between chunks.
      if (Thread.interrupted()) {
        throw new InterruptedException("Thread interrupted");
      }
      // Create a data packet
      TcpPacket dataPacket = tcb.createDataPacket(buf);
      packetQueue.sendPacket(dataPacket);
    }
  }

  /**
   * Returns the number of bytes buffered and available to read.
   *
   * @return The buffered byte count.
   */
  @Override
  public int getAvailable() {
    return (int) receiveBuffer.getSize();
  }

  /**
   * Reads incoming data, and writes it to a provided ByteBuffer. If the length argument is
   * negative, attempts to read the entire receiveBuffer, and return it to the caller.
   *
   * @param data The ByteBuffer that the data will be written to.
   * @param length The amount of data that should be read from the input.
   * @return The amount of data that was read in the request.
   */
  @Override
  @SneakyThrows
  public long read(ByteBuffer data, long length) {
    synchronized (readLock) {
      if (Thread.interrupted()) {
        throw new InterruptedException("Thread interrupted");
      }
      // If there isn't enough data in the receive buffer, get read a bit more data from the
      // packetQueue
      if (length > receiveBuffer.getSize() || length < 0L && receiveBuffer.getSize() == 0) {
        TcpPacket receivedData = packetQueue.receivePacket();
        // Make sure the packet belongs to this port
        if (!tcb.accepts(receivedData)) {
          receivedData = null;
        }
        if (receivedData != null && receivedData.dataLength != 0) {
          receiveBuffer.write(receivedData.data);
        }
      }
      return length < 0L
          ? receiveBuffer.read(data, receiveBuffer.getSize())
          : receiveBuffer.read(data, length);
    }
  }

  /**
   * Writes the provided data to the socket, potentially breaking it up into multiple packets to
   * conform to the standard packet size.
   *
   * @param originalBuffer The data that is being transmitted over the socket
   */
  @Override
  public void write(ByteBuffer originalBuffer) {
    // If the connection is closed, then we can't send anything
    if (!connected) {
      throw new TcpException("Tried to send data through dead connection", 83);
    }
    if (originalBuffer == null) {
      // A null buffer sends a packet with no data.
      sendChunk(null);
      return;
    }

    // The caller's buffer is expected to have been filled after mark(): limit is set to the
    // current position, then reset returns to the mark, so remaining equals the bytes written.
    originalBuffer.limit(originalBuffer.position());
    originalBuffer.reset();
    int availableBytes = originalBuffer.remaining();
    // Send the data through the packet queue.
    while (availableBytes > TcpPacket.STANDARD_PACKET_CHUNK_SIZE) {
      ByteBuffer chunkedData = BufferFactory.allocateMarked();
      chunkedData.put(
          originalBuffer.array(), originalBuffer.position(), TcpPacket.STANDARD_PACKET_CHUNK_SIZE);
      originalBuffer.position(originalBuffer.position() + TcpPacket.STANDARD_PACKET_CHUNK_SIZE);
      chunkedData.limit(chunkedData.position());
      chunkedData.reset();
      sendChunk(chunkedData);
      availableBytes = originalBuffer.remaining();
    }
    ByteBuffer chunkedData = BufferFactory.allocateMarked();
    chunkedData.put(originalBuffer.array(), originalBuffer.position(), originalBuffer.remaining());
    chunkedData.limit(chunkedData.position());
    chunkedData.reset();
    sendChunk(chunkedData);
  }

  /**
   * Closes this connection, both locally and on the device side.
   */
  @Override
  public void close() {
    // The flag is cleared first so concurrent writes fail fast. The tick task is stopped before
    // the close packet is sent.
    connected = false;
    scheduler.shutdownNow();
    TcpPacket packet = tcb.createClosePacket();
    packetQueue.sendPacket(packet);
    receiveBuffer.releaseBuffer();
  }

  /**
   * Returns true once the connection is dead (closed or reset), and false while it is open.
   *
   * @return a boolean, indicating if the connection is dead.
   */
  @Override
  public boolean isClosed() {
    return tcb.isClosed();
  }

  /** Performs the handshake with the port given in the constructor. */
  @Override
  public void connect() {
    if (tcb == null) {
      // Assign an unique sourcePort for this client:
      short sourcePort = nextSourcePort++;
      // Create a TCP Control block with the incremented sourcePort counter.
      tcb = new TcpControlBlock(sourcePort, port);
    }
    // Reset all the state variables in the TCB
    tcb.initialize();
    // Send a connection packet to the server
    TcpPacket connectionPacket = new TcpPacket(tcb, null);
    packetQueue.sendPacket(connectionPacket);
    // Receive the SynAck
    TcpPacket receivedData = packetQueue.receivePacket();

    // Skip packets that belong to a different connection.
    while (!tcb.accepts(receivedData)) {
      if (receivedData != null) {
        log.warning(
            "Received a packet for a different connection: dPort: %d, currentPort: %d",
            receivedData.destinationPort, port);
      }
      receivedData = packetQueue.receivePacket();
    }
    // Validate the synAck Packet (SYN = 0x02, ACK = 0x10)
    if (((receivedData.flags & 2) == 2)
        && ((receivedData.flags & 0x10) == 16)) {
      // Clear the pending data
      tcb.clearPending();
      // Initialize the window variables:
      tcb.initWindow();
      tcb.setAcknowledgment(receivedData.acknowledgmentNumber);
      // The sequence number is set from the peer's sequence plus one, since a SYN uses one
      // sequence number.
      tcb.setSequence(receivedData.sequenceNumber + 1);
      tcb.setWindowAck(receivedData.acknowledgmentNumber);

      // Acknowledge the SynAck
      TcpPacket ackNotification = new TcpPacket(tcb, null);
      packetQueue.sendPacket(ackNotification);
      connected = true;
      tcb.clearPending();
    } else {
      log.error("Failed to Handshake : Did not receive SynAck");
      log.error("SynAck packet: %s", receivedData.toString());
      throw new TcpException("Could not open TCP Connection to port: " + port, 82);
    }
  }

  /** Periodically sends a packet built from the current control block. */
  private static final class TickTask implements Runnable {
    final TcpClient client;

    public TickTask(TcpClient client) {
      this.client = client;
    }

    @Override
    public void run() {
      if (client.tcb == null) {
        return;
      }
      TcpPacket tickPacket = new TcpPacket(client.tcb, null);
      client.packetQueue.sendPacket(tickPacket);
    }
  }
}
