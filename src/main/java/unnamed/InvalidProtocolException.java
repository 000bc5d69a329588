/*
 * Links ProtoParseException to InvalidProtoException in the parse-failure chain; both constructors
 * pass their argument straight to the superclass.
 */
package unnamed;

import java.io.IOException;

/** Another name of {@link InvalidProtocolBufferException}. */
public class InvalidProtocolException extends ProtoParseException {
  public InvalidProtocolException(String description) {
    super(description);
  }

  public InvalidProtocolException(IOException e) {
    super(e);
  }
}
