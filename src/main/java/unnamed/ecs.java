package unnamed;

/** Short name of {@link ByteString}; b is the empty value. */
public abstract class ecs extends ProtoBytes {
  ecs(byte[] bytes) {
    // bytes are handed to ProtoBytes as given.
    super(bytes);
  }
}
