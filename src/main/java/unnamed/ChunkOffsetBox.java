/*
 * Holds a track's chunk start positions as a long array. It reads them from, and writes them back
 * to, a body made of a 4-byte version-and-flags word, a 4-byte unsigned entry count and that many
 * offsets of entrySize bytes each, so 32-bit and 64-bit boxes share this code.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * The "stco" box: where each chunk of a track starts in the file, as 32-bit offsets. The array
 * that {@link #getChunkOffsets} returns is the box's own, so changes to it are written.
 */
public class ChunkOffsetBox extends Atom {
  private final int entrySize;
  private int versionAndFlags;
  private long[] chunkOffsets = new long[0];

  public ChunkOffsetBox() {
    this("stco", 4);
  }

  protected ChunkOffsetBox(String type, int entrySize) {
    super(type);
    this.entrySize = entrySize;
  }

  public final long[] getChunkOffsets() {
    return chunkOffsets;
  }

  @Override
  protected final long getContentSize() {
    // The 8 covers the version-and-flags word and the count, so three 4-byte entries give 8 + 12 =
    // 20.
    return 8 + (long) chunkOffsets.length * entrySize;
  }

  @Override
  protected final void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException {
    if (length < 8) {
      throw new IOException(type + " box too short");
    }
    ByteBuffer header = source.read(offset, 8);
    versionAndFlags = header.getInt();
    // The count is unsigned, so masking keeps a value above 2^31 from turning negative.
    long count = header.getInt() & 0xFFFFFFFFL;
    if (8 + count * entrySize > length) {
      throw new IOException(type + " box holds fewer entries than it says");
    }
    ByteBuffer entries = source.read(offset + 8, (int) (count * entrySize));
    chunkOffsets = new long[(int) count];
    for (int i = 0; i < count; i++) {
      // Four-byte offsets are masked so they read as unsigned.
      chunkOffsets[i] = entrySize == 8 ? entries.getLong() : entries.getInt() & 0xFFFFFFFFL;
    }
  }

  @Override
  protected final void writeContent(WritableByteChannel channel) throws IOException {
    ByteBuffer content = ByteBuffer.allocate((int) getContentSize());
    content.putInt(versionAndFlags);
    content.putInt(chunkOffsets.length);
    for (long chunkOffset : chunkOffsets) {
      if (entrySize == 8) {
        content.putLong(chunkOffset);
      } else {
        // For 4-byte entries only the low 32 bits of each offset are kept.
        content.putInt((int) chunkOffset);
      }
    }
    // Flipping sets the limit to the bytes put and the position to 0, so the whole body is
    // written.
    content.flip();
    writeFully(channel, content);
  }
}
