package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the boxes of a byte range and makes each one of the class its type code asks for. */
public abstract class AtomFactoryBase {

  public abstract Atom createAtom(String type);

  /** The boxes that follow each other from {@code start} up to {@code end}. */
  public final List<Atom> parseAtoms(FileDataSource source, long start, long end) throws IOException {
    List<Atom> atoms = new ArrayList<>();
    long position = start;
    // Stops when fewer than 8 bytes remain. Trailing bytes shorter than a header are skipped.
    while (end - position >= 8) {
      ByteBuffer header = source.read(position, 8);
      long size = header.getInt() & 0xFFFFFFFFL;
      byte[] code = new byte[4];
      header.get(code);
      int headerSize = 8;
      // A size of 1 means a 64-bit size follows the type, which makes the header 16 bytes.
      if (size == 1) {
        size = source.read(position + 8, 8).getLong();
        headerSize = 16;
      } else if (size == 0) {
        // A zero size runs to the end of the range.
        size = end - position;
      }
      // Every box must be at least its header size and must stay inside the range. This also makes
      // position always advance.
      if (size < headerSize || position + size > end) {
        throw new IOException("Bad box size " + size + " at offset " + position);
      }
      Atom atom = createAtom(new String(code, StandardCharsets.ISO_8859_1));
      atom.parse(source, position + headerSize, size - headerSize, this);
      atoms.add(atom);
      position += size;
    }
    return atoms;
  }
}
