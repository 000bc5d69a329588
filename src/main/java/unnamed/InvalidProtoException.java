package unnamed;

import java.io.IOException;

/** Another name of {@link InvalidProtocolBufferException}, in the chain of the parse failures. */
public class InvalidProtoException extends InvalidProtocolException {
  /**
   * Only passes the message up the chain of parse failure types.
   */
  public InvalidProtoException(String description) {
    super(description);
  }

  public InvalidProtoException(IOException e) {
    super(e);
  }
}
