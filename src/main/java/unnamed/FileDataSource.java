/*
 * Opens the file read-only once and serves all reads and copies through its FileChannel with
 * positional calls, so the channel's own position never moves. Closing the RandomAccessFile also
 * closes the channel.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

/** Reads ranges of a file for the MP4 box parser, and copies ranges of it out. */
public final class FileDataSource implements Closeable {
  private final RandomAccessFile file;
  private final FileChannel channel;

  public FileDataSource(File source) throws IOException {
    file = new RandomAccessFile(source, "r");
    channel = file.getChannel();
  }

  public long size() throws IOException {
    return channel.size();
  }

  /** {@code length} bytes from {@code position}, ready to read (big-endian). */
  public ByteBuffer read(long position, int length) throws IOException {
    // A negative length makes allocate throw IllegalArgumentException.
    ByteBuffer buffer = ByteBuffer.allocate(length);
    // A positional read may fill less than asked, so reading repeats at the advanced offset; e.g.
    // from position 100, after 30 bytes the next read starts at 130.
    while (buffer.hasRemaining()) {
      // A result of -1 means the file ended before length bytes were read.
      if (channel.read(buffer, position + buffer.position()) < 0) {
        throw new IOException("Unexpected end of file at " + (position + buffer.position()));
      }
    }
    // Sets the limit to the bytes read and the position to 0, so the caller reads from the start.
    buffer.flip();
    return buffer;
  }

  public void transferTo(long position, long length, WritableByteChannel target) throws IOException {
    long done = 0;
    while (done < length) {
      long moved = channel.transferTo(position + done, length - done, target);
      // A zero count would otherwise loop forever.
      if (moved <= 0) {
        throw new IOException("Could not copy bytes at " + (position + done));
      }
      done += moved;
    }
  }

  @Override
  public void close() throws IOException {
    file.close();
  }
}
