package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** What every serializable message offers: its size, its bytes and its builders. */
public interface MessageLiteInterface {
  /**
   * The number of bytes that writeTo and toByteArray produce.
   */
  int computeSerializedSize();

  void writeTo(CodedOutput output) throws IOException;

  void writeTo(OutputStream stream) throws IOException;

  ByteString toByteString();

  byte[] toByteArray();

  boolean isInitialized();

  MessageLiteBuilder newBuilderForType();

  MessageLiteBuilder toBuilder();

  MessageLiteInterface getDefaultInstanceForType();
}
