package unnamed;

import java.io.InputStream;

/** The class of the {@link CodedInput} values the runtime makes. */
public final class CodedInputStream extends ProtoInputStream {
  CodedInputStream(byte[] buffer, int offset, int length, InputStream stream) {
    // With a null stream the input ends at offset + length.
    super(buffer, offset, length, stream);
  }
}
