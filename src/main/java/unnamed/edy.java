package unnamed;

import java.io.IOException;

/** The class of the parse failures the runtime throws (see {@link InvalidProtocolBufferException}). */
public final class edy extends ProtoException {
  public edy(String description) {
    super(description);
  }

  public edy(IOException e) {
    // Wraps an I/O failure met while parsing.
    super(e);
  }
}
