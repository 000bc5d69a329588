package unnamed;

/** Another name of the message interface ({@link MessageLite} extends it); serialize gives its bytes. */
public interface SerializableMessage extends MessageLiteInterface {
  /**
   * Returns the same bytes as toByteArray; no other encoding is applied.
   */
  default byte[] serialize() {
    return toByteArray();
  }
}
