package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;

/**
 * A text tag of the item list, holding one "data" box with the text. The constructor picks the
 * tag: none for the album, byte[] the album artist, char[] the artist, short[] the title, int[]
 * the year.
 */
public final class TextTagBox extends Atom {
  /** The data box's type word: 1 marks UTF-8 text. */
  public int flags;
  public int locale;
  public String value;

  public TextTagBox() {
    super("\u00a9alb");
  }

  public TextTagBox(byte[] unused) {
    super("aART");
  }

  public TextTagBox(char[] unused) {
    super("\u00a9ART");
  }

  public TextTagBox(short[] unused) {
    super("\u00a9nam");
  }

  public TextTagBox(int[] unused) {
    super("\u00a9day");
  }

  /** A new tag has no locale. */
  public final void initHeader() {
    locale = 0;
  }

  /** A new tag holds UTF-8 text. */
  public final void initFlags() {
    flags = 1;
  }

  private byte[] valueBytes() {
    // A null value is written as empty text.
    return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
  }

  @Override
  protected long getContentSize() {
    // 16 header bytes plus the UTF-8 text; "abc" gives 19.
    return 16 + valueBytes().length;
  }

  @Override
  protected void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException {
    // The data box header takes 16 bytes: size, type, type word and locale.
    if (length < 16) {
      throw new IOException("Tag box " + type + " too short");
    }
    ByteBuffer content = source.read(offset, (int) length);
    // Skips the data box's size and type.
    content.position(8);
    flags = content.getInt();
    locale = content.getInt();
    // The declared size is capped at length, so the text never runs past the box. A size of 20
    // gives 4 text bytes.
    int dataSize = Math.min((int) length, content.getInt(0)) - 16;
    // A declared size under 16 gives empty text instead of a negative length.
    value = new String(content.array(), 16, Math.max(dataSize, 0), StandardCharsets.UTF_8);
  }

  @Override
  protected void writeContent(WritableByteChannel channel) throws IOException {
    byte[] bytes = valueBytes();
    ByteBuffer data = ByteBuffer.allocate(16 + bytes.length);
    // The size counts the 16-byte header, matching getContentSize.
    data.putInt(16 + bytes.length);
    data.put(fourCc("data"));
    data.putInt(flags);
    data.putInt(locale);
    data.put(bytes);
    data.flip();
    writeFully(channel, data);
  }
}
