package unnamed;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class ProtoBuilder<M extends ProtoMessage, B extends Builder> extends Builder<M, B> {
  /**
   * The builder starts from the given default instance of the message type.
   */
  public ProtoBuilder(M defaultInstance) {
    super(defaultInstance);
  }
}
