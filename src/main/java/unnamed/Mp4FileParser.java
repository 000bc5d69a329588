package unnamed;

import java.io.IOException;

/** Parses a whole MP4 file into its boxes, making each box through the factory. */
public final class Mp4FileParser extends Mp4File {
  public Mp4FileParser(FileDataSource source, AtomFactoryBase factory) throws IOException {
    super(source);
    // Parses from offset 0 through the source's full size, so every top-level box is read.
    children.addAll(factory.parseAtoms(source, 0, source.size()));
  }
}
