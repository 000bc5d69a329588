package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * A box made of other boxes: "udta" (user data), or with a byte[] argument "ilst" (the item list
 * that holds the tags).
 */
public class ContainerBox extends Atom {
  public final List<Atom> children = new ArrayList<>();
  /** Bytes that come before the children (the version and flags of a full box). */
  private final int prefixSize;
  private byte[] prefix;

  public ContainerBox() {
    this("udta", 0);
  }

  public ContainerBox(byte[] unused) {
    // The argument is ignored; it only selects the "ilst" type.
    this("ilst", 0);
  }

  protected ContainerBox(String type, int prefixSize) {
    super(type);
    this.prefixSize = prefixSize;
    this.prefix = new byte[prefixSize];
  }

  public final void addChild(Atom child) {
    children.add(child);
  }

  public final List<Atom> getChildren() {
    return children;
  }

  @Override
  protected long getContentSize() {
    // Example: a 4-byte prefix and children of 8 and 24 bytes give 36.
    long size = prefixSize;
    for (Atom child : children) {
      size += child.getSize();
    }
    return size;
  }

  @Override
  protected void parse(FileDataSource source, long offset, long length, AtomFactoryBase factory)
      throws IOException {
    // A length shorter than the prefix cannot hold it, so the box is rejected.
    if (length < prefixSize) {
      throw new IOException("Box " + type + " too short");
    }
    if (prefixSize > 0) {
      source.read(offset, prefixSize).get(prefix);
    }
    // Children span from just after the prefix to the box end and are added after any already
    // present.
    children.addAll(factory.parseAtoms(source, offset + prefixSize, offset + length));
  }

  @Override
  protected void writeContent(WritableByteChannel channel) throws IOException {
    if (prefixSize > 0) {
      // Written before the children, in the same order parse reads them.
      writeFully(channel, ByteBuffer.wrap(prefix));
    }
    for (Atom child : children) {
      child.write(channel);
    }
  }
}
