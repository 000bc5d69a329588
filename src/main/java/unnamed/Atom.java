package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;

/**
 * One box of an MP4 file: a four-character type, its content, and a size that counts its header.
 * A box reads its content from the file it was parsed from and writes itself back whole.
 */
public abstract class Atom {
  public final String type;

  protected Atom(String type) {
    this.type = type;
  }

  public final String getType() {
    return type;
  }

  /** The size of the content, without the header. */
  protected abstract long getContentSize();

  /** Reads the content found at {@code offset} ({@code length} bytes) of the source. */
  protected abstract void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException;

  protected abstract void writeContent(WritableByteChannel channel) throws IOException;

  /** The whole size: an 8-byte header, or 16 bytes when the size needs 64 bits. */
  public final long getSize() {
    long content = getContentSize();
    // Adds an 8-byte header, or 16 bytes once content + 8 exceeds 32 bits. For example, content
    // 4294967288 + 8 = 4294967296 takes the 16-byte header.
    return content + 8 > 0xFFFFFFFFL ? content + 16 : content + 8;
  }

  public final void write(WritableByteChannel channel) throws IOException {
    long size = getSize();
    boolean large = size > 0xFFFFFFFFL;
    ByteBuffer header = ByteBuffer.allocate(large ? 16 : 8);
    // A size field of 1 means the real 64-bit size follows the type.
    header.putInt(large ? 1 : (int) size);
    header.put(fourCc(type));
    if (large) {
      header.putLong(size);
    }
    header.flip();
    writeFully(channel, header);
    writeContent(channel);
  }

  static byte[] fourCc(String type) {
    // ISO-8859-1 gives one byte per char. The type must be exactly four chars for the header to
    // match the size counted.
    return type.getBytes(StandardCharsets.ISO_8859_1);
  }

  static void writeFully(WritableByteChannel channel, ByteBuffer buffer) throws IOException {
    while (buffer.hasRemaining()) {
      // A channel may take only part of the buffer, so the loop repeats until nothing remains.
      channel.write(buffer);
    }
  }
}
