package unnamed;

import java.util.HashMap;

public final class TcpManager {
  private static final TaggedLogger log = new TagLogger("Ios", "TcpManager");

  public final MuxClient packetQueue;

  /**
   * Only closeAll reads this map, while holding lock.
   */
  public final HashMap<Integer, TcpConnection> connections;
  public final Object lock = new Object();

  /** The connection last looked up by port, and its port; read and set under lock. */
  public int cachedPort = -1;
  public TcpConnection cachedConnection;

  public TcpManager(MuxClient packetQueue) {
    this.packetQueue = packetQueue;
    this.connections = new HashMap<>();
  }

  /** Kills all of the open connections, whether they are processing data or not. */
  public void closeAll() {
    synchronized (lock) {
      for (TcpConnection connection : connections.values()) {
        try {
          connection.close();
        } catch (SecureClientException clientException) {
          // connection may have already been closed, which is ok.
        }
      }
    }
    // Runs outside the lock, after every connection has been told to close.
    packetQueue.transport.shutdown();
  }

  /** After a read timed out: closes everything, which also ends a blocked read, and forgets it. */
  public void reset() {
    closeAll();
    synchronized (lock) {
      connections.clear();
      cachedConnection = null;
      cachedPort = -1;
    }
  }
}
