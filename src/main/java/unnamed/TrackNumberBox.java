/*
 * Reads and writes the track-number tag as one nested 24-byte data box. parse takes the flags word
 * and two 16-bit numbers from fixed offsets of the content, and writeContent lays them back at
 * those same offsets.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/** The "trkn" tag: a data box with the track number and the number of tracks. */
public final class TrackNumberBox extends Atom {
  /** The data box's type word as written. */
  public int flags;
  public int trackNumber;
  public int trackCount;

  public TrackNumberBox() {
    super("trkn");
  }

  @Override
  protected long getContentSize() {
    return 24;
  }

  @Override
  protected void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException {
    // The track count ends at byte 22 (offset 20 plus two bytes), so shorter content cannot hold
    // both numbers.
    if (length < 22) {
      throw new IOException("trkn box too short");
    }
    ByteBuffer content = source.read(offset, (int) length);
    flags = content.getInt(8);
    // Masking with 0xFFFF reads the shorts as unsigned, so a stored 0xFFFF comes back as 65535,
    // not -1.
    trackNumber = content.getShort(18) & 0xFFFF;
    trackCount = content.getShort(20) & 0xFFFF;
  }

  @Override
  protected void writeContent(WritableByteChannel channel) throws IOException {
    // Layout: size 24 at 0, type "data" at 4, flags at 8, zero int at 12, zero short at 16, number
    // at 18, count at 20, zero short at 22. These match the offsets parse reads.
    ByteBuffer data = ByteBuffer.allocate(24);
    data.putInt(24);
    data.put(fourCc("data"));
    data.putInt(flags);
    data.putInt(0);
    data.putShort((short) 0);
    data.putShort((short) trackNumber);
    data.putShort((short) trackCount);
    data.putShort((short) 0);
    data.flip();
    writeFully(channel, data);
  }
}
