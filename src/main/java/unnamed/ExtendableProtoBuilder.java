package unnamed;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class ExtendableProtoBuilder<M extends ProtoMessage, B extends Builder> extends ProtoExtendableBuilder<M, B> {
  /**
   * Passes the default instance up unchanged and adds nothing of its own.
   */
  public ExtendableProtoBuilder(M defaultInstance) {
    super(defaultInstance);
  }
}
