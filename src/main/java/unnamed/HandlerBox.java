package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;

/** The "hdlr" box: says what kind of data its parent holds, e.g. "mdir" for an item list of tags. */
public final class HandlerBox extends Atom {
  public String handlerType = "";
  public String name = "";

  public HandlerBox() {
    super("hdlr");
  }

  /**
   * For example, the name "abc" gives 24 + 3 + 1 = 28 bytes.
   */
  @Override
  protected long getContentSize() {
    // version and flags, pre-defined, handler type, three reserved words, name and its NUL.
    return 24 + name.getBytes(StandardCharsets.UTF_8).length + 1;
  }

  @Override
  protected void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException {
    // The first 24 bytes are the fixed fields before the name; shorter content cannot hold the
    // handler type at offset 8.
    if (length < 24) {
      throw new IOException("hdlr box too short");
    }
    ByteBuffer content = source.read(offset, (int) length);
    byte[] code = new byte[4];
    // The handler type is bytes 8 to 11, after version/flags and pre-defined.
    content.position(8);
    content.get(code);
    handlerType = new String(code, StandardCharsets.ISO_8859_1);
    int end = (int) length;
    // Trailing NULs are dropped, so a name written with its terminator reads back without it, and
    // an empty name reads as "".
    while (end > 24 && content.get(end - 1) == 0) {
      end--;
    }
    name = new String(content.array(), 24, end - 24, StandardCharsets.UTF_8);
  }

  @Override
  protected void writeContent(WritableByteChannel channel) throws IOException {
    byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
    ByteBuffer content = ByteBuffer.allocate((int) getContentSize());
    // Version and flags, then pre-defined, both zero.
    content.putInt(0);
    content.putInt(0);
    // Short types are padded with spaces and long ones cut to 4 bytes: "mdi" becomes "mdi ".
    byte[] code = (handlerType + "    ").substring(0, 4).getBytes(StandardCharsets.ISO_8859_1);
    content.put(code);
    // The three reserved 32-bit words, all zero.
    content.put(new byte[12]);
    content.put(nameBytes);
    content.put((byte) 0);
    content.flip();
    writeFully(channel, content);
  }
}
