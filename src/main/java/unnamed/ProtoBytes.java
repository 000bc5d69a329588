package unnamed;

/** Another name of {@link ByteString}. */
public abstract class ProtoBytes extends ByteString {
  /**
   * Only subclasses in this package can call this constructor.
   */
  ProtoBytes(byte[] bytes) {
    super(bytes);
  }
}
