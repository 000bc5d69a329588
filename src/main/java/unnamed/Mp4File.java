package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The top-level boxes of an MP4 file, read from its data source, which close() closes. */
public class Mp4File implements Closeable {
  protected final FileDataSource source;
  protected final List<Atom> children = new ArrayList<>();

  protected Mp4File(FileDataSource source) {
    this.source = source;
  }

  public final List<Atom> getChildren() {
    // Returns the list itself, not a copy, so a change by a caller changes the file's boxes.
    return children;
  }

  @Override
  public void close() throws IOException {
    // The boxes cannot read from the source once it is closed.
    source.close();
  }
}
