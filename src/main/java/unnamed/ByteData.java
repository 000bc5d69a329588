package unnamed;

/** The class of the {@link ByteString} values the runtime makes. */
public final class ByteData extends ecs {
  ByteData(byte[] bytes) {
    // Made by ByteString's factory methods in this package.
    super(bytes);
  }
}
