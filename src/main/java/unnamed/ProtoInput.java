package unnamed;

import java.io.InputStream;

/** Another name of {@link CodedInput}. */
public abstract class ProtoInput extends CodedInput {
  /**
   * Only subclasses in this package can construct it; all arguments pass straight to CodedInput.
   */
  ProtoInput(byte[] buffer, int offset, int length, InputStream stream) {
    super(buffer, offset, length, stream);
  }
}
