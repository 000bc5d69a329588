/*
 * Adds no state; each constructor passes its description or IOException cause straight to
 * InvalidProtocolBufferException.
 */
package unnamed;

import java.io.IOException;

/** Another name of {@link InvalidProtocolBufferException}. */
public class ProtoParseException extends InvalidProtocolBufferException {
  public ProtoParseException(String description) {
    super(description);
  }

  public ProtoParseException(IOException e) {
    super(e);
  }
}
