package unnamed;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class ProtoExtendableBuilder<M extends ProtoMessage, B extends Builder> extends ExtendableBuilder<M, B> {
  /**
   * The builder starts from the given default instance of the message type.
   */
  public ProtoExtendableBuilder(M defaultInstance) {
    super(defaultInstance);
  }
}
