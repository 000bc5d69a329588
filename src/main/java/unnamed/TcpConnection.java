/*
 * Declares the connection contract that TcpClient implements: connect, buffered reads, chunked
 * writes, status checks and close.
 */
package unnamed;

import java.io.Serializable;
import java.nio.ByteBuffer;

public interface TcpConnection extends Serializable {
  void close();

  int getAvailable();

  boolean isClosed();

  void connect();

  long read(ByteBuffer byteBuffer, long size);

  void write(ByteBuffer byteBuffer);
}
