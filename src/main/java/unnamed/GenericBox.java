package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;
import java.util.List;

/**
 * A box this code has no class for. The usual grouping boxes of a track keep their children; any
 * other box keeps its place in the source file and is copied from there when written.
 */
public class GenericBox extends ContainerBox {
  private static final List<String> GROUPING_TYPES =
      Arrays.asList("trak", "mdia", "minf", "stbl", "mvex", "edts", "dinf", "moof", "traf");

  private FileDataSource source;
  private long offset;
  private long length;

  public GenericBox(String type) {
    super(type, 0);
  }

  private boolean isGrouping() {
    return GROUPING_TYPES.contains(type);
  }

  @Override
  protected long getContentSize() {
    // A copied box reports the length recorded by parse, so this size and the bytes writeContent
    // copies agree.
    return isGrouping() ? super.getContentSize() : length;
  }

  @Override
  protected void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException {
    // Grouping boxes parse their children; any other box only records where its bytes lie and
    // reads nothing yet.
    if (isGrouping()) {
      super.parse(source, offset, length, factory);
      return;
    }
    this.source = source;
    this.offset = offset;
    this.length = length;
  }

  @Override
  protected void writeContent(WritableByteChannel channel) throws IOException {
    if (isGrouping()) {
      super.writeContent(channel);
    } else if (length > 0) {
      source.transferTo(offset, length, channel);
    }
  }
}
