/*
 * Parse error of the message runtime, made from a description or a wrapped IOException.
 */
package unnamed;

import java.io.IOException;

/** Another name of {@link InvalidProtocolBufferException}. */
public class ProtoException extends InvalidProtoException {
  public ProtoException(String description) {
    super(description);
  }

  public ProtoException(IOException e) {
    super(e);
  }
}
